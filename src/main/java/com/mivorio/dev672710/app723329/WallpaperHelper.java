/*
 * Static helpers for how the photo screens set a wallpaper: isSupported always returns false,
 * isFallbackAvailable asks the package manager whether any activity handles ACTION_SET_WALLPAPER,
 * and showFallback opens a chooser for that action.
 */
package com.mivorio.dev672710.app723329;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Only asked below API 9, where the photo screens then set the wallpaper straight from the
     * asset.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * Whether some app handles ACTION_SET_WALLPAPER.
     */
    public static boolean isFallbackAvailable() {
        // The package manager comes from MivorioApplication.getInstance, so this must not run
        // before the application's onCreate; flags of 0 ask for default matching only.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
