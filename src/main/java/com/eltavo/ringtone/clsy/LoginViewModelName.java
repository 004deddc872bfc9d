/*
 * Returns the fully qualified LoginViewModel class name as a fixed string literal.
 */
package com.eltavo.ringtone.clsy;

public final class LoginViewModelName {
    public static String getClassName() {
        String className = "com.eltavo.ringtone.clsy.LoginViewModel";
        return className;
    }
}
