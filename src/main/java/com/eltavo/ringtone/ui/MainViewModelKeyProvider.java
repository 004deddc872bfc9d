/*
 * Returns MainViewModelName's class name string through a not-null check that throws on null.
 */
package com.eltavo.ringtone.ui;

public final class MainViewModelKeyProvider {
    public static String getFactoryKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(MainViewModelName.getClassName());
    }
}
