// Stand-in for the obfuscated utility class: d reads a map-backed property, g is a device check.
package com.bumptech.glide;

import android.os.Build;

import java.util.Map;

public final class c {
    private c() {
    }

    /** The value stored under name, or null when the map has none. */
    public static Object d(String name, Map map) {
        return map.get(name);
    }

    /** Whether this device streams abnormally with image analysis on a record template. */
    public static boolean g() {
        return "zx-ab1".equalsIgnoreCase(Build.MODEL) && Build.MANUFACTURER.equalsIgnoreCase("Zetax");
    }
}
