/*
 * Static app switches, plus the builder of the share chooser.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;
import android.content.Intent;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * The wallpaper feature is on in this app.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app's share text.
     */
    public static Intent createShareIntent(Context context) {
        // ACTION_SEND with text/plain reaches every app that accepts text; createChooser wraps it
        // in EXTRA_INTENT, makes the system ask each time and titles the prompt with share_using.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
