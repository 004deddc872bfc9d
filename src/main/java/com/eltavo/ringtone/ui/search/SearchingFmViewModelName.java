package com.eltavo.ringtone.ui.search;

/**
 * Supplies the fully qualified class name that serves as the SearchingFmViewModel key.
 */
public final class SearchingFmViewModelName {
    public static String getViewModelClassName() {
        return "com.eltavo.ringtone.ui.search.SearchingFmViewModel";
    }
}
