package com.dalnevia.teacher.lib.util;

import android.os.Build;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** True when the device runs at least the given API level. */
    public static boolean isAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
