/*
 * Supplies the fully qualified class name that serves as the player view model key.
 */
package com.eltavo.ringtone.ui.player;

public final class PlayerViewModelName {
    public static String getViewModelClassName() {
        return "com.eltavo.ringtone.ui.player.PlayerViewModel";
    }
}
