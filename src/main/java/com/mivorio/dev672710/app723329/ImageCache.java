package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one cache of decoded assets. Assets are decoded by Glide, so GlideConfiguration's
 * decode format applies.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    /**
     * This class never removes entries, so each loaded asset stays in memory until the process
     * ends; HashMap has no locking, so reads and writes must stay on one thread.
     */
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's means the singleton holds
            // no activity that later finishes.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once, or null after starting to load it; the
     * loaded drawable is cached and handed to the callback.
     */
    public BitmapDrawable load(final String assetPath, final ThumbnailLoadCallback callback) {
        final BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same uncached path both start loads, and the later result replaces the
        // earlier entry; each callback still gets its own drawable. A SimpleTarget has no view, so
        // Glide does not cancel the load when a cell is reused, and the callback's tag check
        // covers that case.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        drawables.put(assetPath, drawable);
                        callback.onLoaded(drawable);
                    }
                });
        // null means the caller must wait for the callback; PhotoViewerFragment then leaves the
        // view's tag set to the path.
        return null;
    }
}
