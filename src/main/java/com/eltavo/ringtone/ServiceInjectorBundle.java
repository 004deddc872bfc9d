/*
 * Bundles the library's activity-retained component with its activity component builder entry
 * point and its retained lifecycle entry point into one memberless abstract type.
 */
package com.eltavo.ringtone;

public abstract class ServiceInjectorBundle implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
