package com.eltavo.ringtone.ui.search;

import dagger.internal.Preconditions;

/**
 * Returns the SearchingFmViewModel class name as its key, failing through Dagger's check if it is
 * null.
 */
public final class SearchingFmViewModelKeyProvider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SearchingFmViewModelName.getViewModelClassName());
    }
}
