/*
 * Replaces WallpaperManager.setStream for tests that use this shadow, reading the whole stream
 * into a static field the tests can inspect.
 */
package com.mivorio.dev672710.app723329;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the wallpaper that the app sets. Robolectric 4.18.1's own WallpaperManager shadow names a
 * class that SDK 35 lacks, so WallpaperManager cannot load under it.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Null until setStream runs; being static, it keeps its value across tests until overwritten.
     */
    static byte[] wallpaper;

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which)
            throws IOException {
        wallpaper = stream.readAllBytes();
        // Returns 1 whatever flags are passed in which.
        return 1;
    }
}
