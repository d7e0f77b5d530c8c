/*
 * Stand-in for the ad service, which this project does not rebuild: it shows no ad.
 */
package com.mivorio.dev672710.app723329;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    private AdManager() {
    }

    /**
     * Would load an ad of the placement into the layout; shows none.
     */
    public static void load(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
    }

    /**
     * Would note that a dashboard was created; does nothing.
     */
    public static void onDashboardCreated() {
    }
}
