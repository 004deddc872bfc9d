/*
 * Static provide() returns SearchHintModule.provideHint() after passing it through
 * dagger.internal.b.d.
 */
package com.eltavo.ringtone.ui.search;

public final class SearchHintProvider implements k7.a_2 {
  public static String provide() {
    return dagger.internal.b.d(SearchHintModule.provideHint());
  }
}
