/*
 * Carries a view and the asset path it asked for, from ImageCache.load until the bitmap arrives.
 */
package com.mivorio.dev672710.app723329;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded drawable into its view while the view's tag still holds the drawable's path; a
 * recycled view waits for another path and is left alone.
 */
public final class ThumbnailLoadCallback {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onLoaded(BitmapDrawable drawable) {
        // The check fails when the tag is null or holds another path, so a view that already has
        // its photo, or has been rebound to a new one, is left unchanged; clearing the tag keeps
        // any later result from replacing this one.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
