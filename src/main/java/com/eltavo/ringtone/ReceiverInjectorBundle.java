package com.eltavo.ringtone;

/**
 * Gathers the injector types that include RingtoneApplicationInjector into one abstract type.
 */
public abstract class ReceiverInjectorBundle implements RingtoneApplicationInjector, k7.a_2.a_3, dagger.hilt.android.internal.managers.b.b_2, p7.a_2 {
}
