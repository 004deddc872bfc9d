/*
 * Groups RingtoneApplicationInjector, which Hilt_RingtoneApplication.onCreate casts to, with two
 * library entry points into one abstract type.
 */
package com.eltavo.ringtone;

public abstract class ReceiverInjectorBundle implements RingtoneApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
