package com.eltavo.ringtone.clsy;

import dagger.internal.b;

public final class LoginViewModelKeyProvider implements q7.a_2 {
    /**
     * The key is derived from the class name string, so renaming the class needs updating both.
     */
    public static String getFactoryKey() {
        return b.d(LoginViewModelName.getClassName());
    }
}
