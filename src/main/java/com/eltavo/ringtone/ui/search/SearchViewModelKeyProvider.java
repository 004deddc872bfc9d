package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

import hiltfactory.ValueFactory;

public final class SearchViewModelKeyProvider implements ValueFactory {
    public static String getViewModelKey() {
        // Derived from SearchViewModelName, so the two must change together.
        return Preconditions.d(SearchViewModelName.getViewModelClassName());
    }
}
