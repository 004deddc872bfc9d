package com.eltavo.ringtone.ui;

public final class MainViewModelKeyProvider implements q7.a_2 {
    /**
     * The key is derived from the class name string, so both change together.
     */
    public static String getFactoryKey() {
        return dagger.internal.b.d(MainViewModelName.getClassName());
    }
}
