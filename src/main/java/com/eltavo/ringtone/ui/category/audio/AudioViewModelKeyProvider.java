/*
 * Returns AudioViewModelClassName.getClassName() as the key, failing through Dagger's
 * checkNotNullFromProvides if it is null.
 */
package com.eltavo.ringtone.ui.category.audio;

public final class AudioViewModelKeyProvider {
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AudioViewModelClassName.getClassName());
    }
}
