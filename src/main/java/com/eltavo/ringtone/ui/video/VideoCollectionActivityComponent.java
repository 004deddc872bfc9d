/*
 * Declares the one method that injects dependencies into a VideoCollectionActivity instance.
 */
package com.eltavo.ringtone.ui.video;

public interface VideoCollectionActivityComponent {
   void inject(VideoCollectionActivity activity);
}
