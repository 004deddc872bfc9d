/*
 * Declares how a component injects members into a PlayerActivity instance.
 */
package com.eltavo.ringtone.ui.player;

public interface PlayerActivityInjector {

	void inject(PlayerActivity playerActivity);
}
