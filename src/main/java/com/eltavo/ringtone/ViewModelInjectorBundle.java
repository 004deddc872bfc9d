/*
 * Bundles the view-model component and the view-model factory entry point into one memberless
 * abstract type.
 */
package com.eltavo.ringtone;

public abstract class ViewModelInjectorBundle implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
