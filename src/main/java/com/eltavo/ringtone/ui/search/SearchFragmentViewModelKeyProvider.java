package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

/**
 * Returns the SearchFragmentViewModel class name as a key, failing through Dagger's check if it is
 * null.
 */
public final class SearchFragmentViewModelKeyProvider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SearchFragmentViewModelName.getViewModelClassName());
    }
}
