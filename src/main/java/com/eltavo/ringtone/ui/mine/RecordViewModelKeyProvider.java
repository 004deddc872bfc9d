/*
 * Returns RecordViewModelClassName's class name after passing it through Preconditions.d. The
 * class also implements k7.a_2.
 */
package com.eltavo.ringtone.ui.mine;

public final class RecordViewModelKeyProvider implements k7.a_2 {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.d(RecordViewModelClassName.getViewModelClassName());
  }
}
