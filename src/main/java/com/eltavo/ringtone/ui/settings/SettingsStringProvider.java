/*
 * Static provide() returns SettingsStringModule.provideString() after passing it through b.d from
 * dagger.internal.
 */
package com.eltavo.ringtone.ui.settings;

import dagger.internal.b;

import k7.a_2;

public final class SettingsStringProvider implements a_2 {
  public static String provide() {
    return b.d(SettingsStringModule.provideString());
  }
}
