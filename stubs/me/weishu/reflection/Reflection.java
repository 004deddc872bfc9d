/*
 * Stand-in for me.weishu:free_reflection (not served by any registry): the call RingtoneApplication
 * makes. The library lifts Android's hidden-API restrictions; the JVM host has none, so there is
 * nothing to lift and the call reports success (0), as the library does when it succeeds.
 */
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {
    private Reflection() {
    }

    public static int unseal(Context context) {
        return 0;
    }
}
