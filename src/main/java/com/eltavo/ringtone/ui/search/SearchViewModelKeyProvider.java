package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

/**
 * Returns the SearchViewModel class name as its key, failing through Dagger's check if it is null.
 */
public final class SearchViewModelKeyProvider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SearchViewModelName.getViewModelClassName());
    }
}
