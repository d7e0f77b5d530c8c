/*
 * Starts screens through one static method that hands the intent to startActivity.
 */
package com.mivorio.dev672710.app723329;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
