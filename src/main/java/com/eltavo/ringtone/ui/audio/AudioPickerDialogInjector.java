/*
 * Declares the callback that receives an AudioPickerDialog for member injection.
 */
package com.eltavo.ringtone.ui.audio;

public interface AudioPickerDialogInjector {
  void injectAudioPickerDialog(AudioPickerDialog audioPickerDialog);
}
