package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

import hiltfactory.ValueFactory;

public final class SearchFragmentViewModelKeyProvider implements ValueFactory {
    public static String getViewModelKey() {
        // Derived from SearchFragmentViewModelName, so the two must change together.
        return Preconditions.d(SearchFragmentViewModelName.getViewModelClassName());
    }
}
