/*
 * The generated component is cast to this interface so that Hilt_SearchableActivity.inject() can
 * call inject() on it.
 */
package com.eltavo.ringtone.ui.search;

public interface SearchableActivityInjector {
  void inject(SearchableActivity activity);
}
