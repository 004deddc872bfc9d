/*
 * Shows a bottom-anchored multi-choice dialog for picking which SIM slot or slots a ringtone
 * applies to, then hands the choice to the injected ringtone utility. The `ResItemSimple` comes
 * from fragment arguments, while the selected index is a plain field that is saved and restored
 * across recreation. The positive button's click handler is replaced after `show()`, so pressing
 * it asks for storage permission first. The dialog closes only once at least one slot is checked.
 */
package com.eltavo.ringtone.ui.audio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.utils.RingtoneLocalUtil
import com.eltavo.ringtone.utils.requestStoragePermissionWithFragment
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentArgumentDelegate
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioPickerDialog : AudioPickerDialogBase(), DialogInterface.OnClickListener,
    DialogInterface.OnMultiChoiceClickListener {

  companion object {
    private const val STATE_SELECTED_INDEX = "selected_index"

    /**
     * The item goes through the argument delegate. The index is a plain field, so it survives
     * recreation only through `onSaveInstanceState`.
     */
    fun newInstance(item: ResItemSimple, index: Int): AudioPickerDialog {
      return AudioPickerDialog().also {
        it.item = item
        it.selectedIndex = index
      }
    }
  }

  @Inject
  lateinit var ringtoneLocalUtil: RingtoneLocalUtil

  private var item: ResItemSimple by FragmentArgumentDelegate(null, ResItemSimple::class.java)

  private var selectedIndex = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState != null) {
      // After recreation the field is back to -1, so the saved value is the only source. -1 is
      // also the fallback when the key is absent.
      selectedIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX, selectedIndex)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(STATE_SELECTED_INDEX, selectedIndex)
  }

  override fun onClick(dialog: DialogInterface, which: Int) {
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = AlertDialog.Builder(requireContext())
      .setTitle(R.string.picker_title)
      .setMultiChoiceItems(R.array.ring_for_sim, null, this)
      .setPositiveButton(android.R.string.ok, this)
      .setNegativeButton(android.R.string.cancel, this)
      .show()
    dialog.window?.setGravity(Gravity.BOTTOM)
    // Setting the listener on the shown button replaces AlertDialog's default handler, so the
    // dialog no longer dismisses itself on OK. Dismissal is left to `onPositiveButtonClicked`.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
      onPositiveButtonClicked(dialog, it)
    }
    return dialog
  }

  override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
    // Item 2 stands for both cards, so it is kept in sync with items 0 and 1
    val listView = (requireDialog() as AlertDialog).listView
    when (which) {
      // Unchecking either single slot clears item 2. Checking it while the other slot is already
      // checked sets item 2 as well.
      0 -> if (!isChecked) {
        listView.setItemChecked(2, false)
      } else if (listView.isItemChecked(1)) {
        listView.setItemChecked(2, true)
      }

      1 -> if (!isChecked) {
        listView.setItemChecked(2, false)
      } else if (listView.isItemChecked(0)) {
        listView.setItemChecked(2, true)
      }

      // Unchecking item 2 leaves items 0 and 1 as they are.
      2 -> if (isChecked) {
        listView.setItemChecked(0, true)
        listView.setItemChecked(1, true)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Item 0 is checked again on every resume, so returning to the dialog restores the first slot
    // as the default.
    lifecycleScope.launch {
      (requireDialog() as AlertDialog).listView.setItemChecked(0, true)
    }
  }

  private fun onPositiveButtonClicked(alertDialog: AlertDialog, view: View) {
    // The checked states are read inside the permission callback, so they reflect the list at the
    // time permission is granted.
    requestStoragePermissionWithFragment(childFragmentManager, this) {
      val item1 = alertDialog.listView.isItemChecked(0)
      val item2 = alertDialog.listView.isItemChecked(1)
      val both = alertDialog.listView.isItemChecked(2)
      val context = requireActivity()
      context.lifecycleScope.launch {
        var simNo = -1
        if (item1) {
          simNo = 1
        }
        if (item2) {
          simNo = 2
        }
        // Each later check overrides the earlier one. Item 0 alone gives 1, item 1 alone gives 2,
        // and both checked, or item 2 checked, gives 3.
        if (both || (item1 && item2)) {
          simNo = 3
        }
        // With nothing checked, `simNo` stays -1 and the dialog remains open.
        if (simNo != -1) {
          alertDialog.dismiss()
          ringtoneLocalUtil.setRingtone(item, context, selectedIndex, simNo, context.lifecycleScope)
        }
      }
    }
  }

}
