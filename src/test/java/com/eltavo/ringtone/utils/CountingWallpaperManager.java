package com.eltavo.ringtone.utils;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow doing the host's part of WallpaperManager: Robolectric's own shadow cannot load at
 * sdk 35 (it refers to an API 36 class). It counts clear() calls.
 */
@Implements(WallpaperManager.class)
public class CountingWallpaperManager {
    public static int clears;

    @Implementation
    protected void clear() {
        clears++;
    }
}
