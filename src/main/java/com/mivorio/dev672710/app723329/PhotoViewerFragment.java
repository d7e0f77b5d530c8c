/*
 * Shows one viewer page: a photo, its title and its caption. newInstance stores the file, the
 * texts and the caption state in the arguments and passes the shared ImageCache in directly.
 * onCreateView fills the texts, applies the caption state without a fade and asks the cache for
 * the photo. A cache hit is shown at once; on a miss, ThumbnailLoadCallback shows the photo later.
 * setCaptions writes every new state back into the arguments, so a page rebuilt by its pager or
 * after a restart starts in the latest state.
 */
package com.mivorio.dev672710.app723329;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String FILE = "file";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    /**
     * newInstance sets this directly, so a fragment the system rebuilds from its arguments has it
     * null; onCreateView then falls back to the singleton.
     */
    private ImageCache imageCache;
    /**
     * The view fields are null until onCreateView runs; setCaptions skips null views, so calling
     * it earlier only updates the stored argument.
     */
    private TextView titleView;
    private TextView captionView;

    /**
     * The arguments are kept, so the page comes back after a restart; the cache is the app's one
     * ImageCache.
     */
    public static PhotoViewerFragment newInstance(String file, String title, String caption,
            boolean captionsShown, ImageCache imageCache) {
        final Bundle arguments = new Bundle();
        arguments.putString(FILE, file);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_SHOWN, captionsShown);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        titleView = (TextView) view.findViewById(R.id.title);
        captionView = (TextView) view.findViewById(R.id.caption);
        titleView.setText(arguments.getString(TITLE));
        captionView.setText(arguments.getString(CAPTION));
        // Passing immediate as true means a page is created already in its state, with no fade;
        // the call also writes the same value back into the arguments.
        setCaptions(arguments.getBoolean(CAPTIONS_SHOWN), true);

        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        final String file = arguments.getString(FILE);
        // The tag names the path this view is waiting for; ThumbnailLoadCallback sets a drawable
        // only while the tag still equals it.
        photo.setTag(file);
        final BitmapDrawable drawable = imageCache.load(file, new ThumbnailLoadCallback(photo, file));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // The callback never runs on a cache hit, so the tag is cleared here, just as onLoaded
            // would clear it.
            photo.setTag(null);
        }
        // A long-press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the title and caption, at once when immediate, otherwise with a short fade.
     */
    public void setCaptions(boolean shown, boolean immediate) {
        // The state is stored before the views are checked, so it is kept even when the views do
        // not exist yet or already match.
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        final int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        for (TextView view : new TextView[]{titleView, captionView}) {
            // Views already in the target state are skipped, so a repeated call starts no fade;
            // hiding twice animates only the first time.
            if (view == null || view.getVisibility() == visibility) {
                continue;
            }
            if (!immediate) {
                final AlphaAnimation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(300);
                // A parent still draws a hidden child while the child has an animation, so the 300
                // ms fade-out plays even though visibility changes on the next line.
                view.startAnimation(fade);
            }
            view.setVisibility(visibility);
        }
    }
}
