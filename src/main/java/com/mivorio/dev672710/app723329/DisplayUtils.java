/*
 * Static size checks that read the context's current resources, so their answers follow rotation
 * and configuration changes.
 */
package com.mivorio.dev672710.app723329;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * A tablet has a smallest width of 600dp or more.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp is the shorter side, so a w900dp-h1200dp screen gives 900 and
        // counts as a tablet whichever way it is held.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The display's width in pixels.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
