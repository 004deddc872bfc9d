/*
 * Declares how a component injects members into a PlaylistBottomSheet instance.
 */
package com.eltavo.ringtone.ui.player;

public interface PlayerBottomSheetInjector {

	void inject(PlaylistBottomSheet playerBottomSheet);
}
