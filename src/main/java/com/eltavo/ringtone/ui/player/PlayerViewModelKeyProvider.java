package com.eltavo.ringtone.ui.player;

import dagger.internal.Preconditions;

import hiltfactory.ValueFactory;

public final class PlayerViewModelKeyProvider implements ValueFactory {
    public static String getViewModelKey() {
        // Derived from PlayerViewModelName, so the two must change together.
        return Preconditions.d(PlayerViewModelName.getViewModelClassName());
    }
}
