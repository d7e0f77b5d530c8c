/*
 * Reads and toggles an int in the default shared preferences. MivorioRecyclerActivity reads it on
 * creation to pick grid or list; handle flips it and recreates the activity so that choice is made
 * again.
 */
package com.mivorio.dev672710.app723329;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Stores the dashboard's display mode: 1 a grid (the default), 0 a list.
 */
public final class OptionsMenuHandler {
    private static final String DISPLAY_MODE = "display_mode";

    private OptionsMenuHandler() {
    }

    public static int getDisplayMode(Context context) {
        // A missing key gives 1, so a first launch shows the grid.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(DISPLAY_MODE, 1);
    }

    /**
     * Takes the display-mode item: stores the other mode and recreates the activity. Returns
     * false for any other item.
     */
    public static boolean handle(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.display_mode) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt(DISPLAY_MODE, 1 - getDisplayMode(activity)).apply();
        activity.recreate();
        return true;
    }
}
