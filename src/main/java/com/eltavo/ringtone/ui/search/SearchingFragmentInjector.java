package com.eltavo.ringtone.ui.search;

/**
 * Declares how a component injects members into a SearchingFragment instance.
 */
public interface SearchingFragmentInjector {

	void inject(SearchingFragment searchingFragment);
}
