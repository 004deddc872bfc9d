/*
 * Returns LoginViewModelName's class name string after a not-null check that throws on null.
 */
package com.eltavo.ringtone.clsy;

import dagger.internal.Preconditions;

public final class LoginViewModelKeyProvider {
    public static String getFactoryKey() {
        return Preconditions.checkNotNullFromProvides(LoginViewModelName.getClassName());
    }
}
