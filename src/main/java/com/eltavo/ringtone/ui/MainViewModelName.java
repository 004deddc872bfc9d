/*
 * Returns the fully qualified MainViewModel class name as a fixed literal.
 */
package com.eltavo.ringtone.ui;

public final class MainViewModelName {
    public static String getClassName() {
        String className = "com.eltavo.ringtone.ui.MainViewModel";
        return className;
    }
}
