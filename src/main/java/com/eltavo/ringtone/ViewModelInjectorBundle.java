package com.eltavo.ringtone;

/**
 * Gathers the view-model-level injector types into one abstract type for the component to
 * implement.
 */
public abstract class ViewModelInjectorBundle implements j7.d_2, n7.c_2.b, p7.a_2 {
}
