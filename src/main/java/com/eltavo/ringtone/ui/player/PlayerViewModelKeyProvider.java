/*
 * Returns the player view model's class name as its key, failing through Dagger's check if it is
 * null.
 */
package com.eltavo.ringtone.ui.player;

import dagger.internal.Preconditions;

public final class PlayerViewModelKeyProvider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(PlayerViewModelName.getViewModelClassName());
    }
}
