/*
 * Declares how a component injects members into a SearchFragment instance.
 */
package com.eltavo.ringtone.ui.search;

public interface SearchFragmentInjector {

	void inject(SearchFragment searchFragment);
}
