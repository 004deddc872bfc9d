/*
 * Exposes the CollectionViewModelKey class name through the static getKey, which passes it through
 * Preconditions.d before returning it.
 */
package com.eltavo.ringtone.ui.video;

import dagger.internal.Preconditions;

import factories.ValueFactory;

public final class CollectionViewModelKeyProvider implements ValueFactory {
    public static String getKey() {
        return Preconditions.d(CollectionViewModelKey.getViewModelClassName());
    }

    public CollectionViewModelKeyProvider() {
    }
}
