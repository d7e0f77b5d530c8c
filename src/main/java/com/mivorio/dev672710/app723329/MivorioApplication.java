/*
 * Keeps a static reference to the running Application, so code with no Context, such as
 * WallpaperHelper, can reach the package manager; it is null until onCreate has run.
 */
package com.mivorio.dev672710.app723329;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * The running application, set in onCreate.
     */
    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
