package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

import hiltfactory.ValueFactory;

public final class SearchingFmViewModelKeyProvider implements ValueFactory {
    public static String getViewModelKey() {
        // Derived from SearchingFmViewModelName, so the two must change together.
        return Preconditions.d(SearchingFmViewModelName.getViewModelClassName());
    }
}
