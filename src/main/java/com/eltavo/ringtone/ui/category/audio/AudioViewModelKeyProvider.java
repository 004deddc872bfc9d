package com.eltavo.ringtone.ui.category.audio;

import k7.a_2;

public final class AudioViewModelKeyProvider implements a_2 {
    /**
     * The key comes from AudioViewModelClassName, not from the view model class.
     */
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.d(AudioViewModelClassName.getViewModelClassName());
    }
}
