package com.eltavo.ringtone;

/**
 * Gathers the service-level injector types into one abstract type for the component to implement.
 */
public abstract class ServiceInjectorBundle implements j7.b, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b.d_2, p7.a_2 {
}
