/*
 * Binds the nowifi_notify_dialog_layout view tree, giving dialog code an agree button, a second
 * agree text, a cancel text and a checkbox. Some names differ between the layout and the fields:
 * the agree_thistime view is stored as agreeThisTime, and the view with id radioButton is a
 * MaterialCheckBox stored as checkBox. bind resolves the four children in that order and throws
 * with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class NoWifiNotifyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton agreeBtn;

  @NonNull
  public final TextView agreeThisTime;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * Parameter names follow the layout ids, while the fields use other names. The mapping is
   * positional, so arguments must come in the order agreeBtn, agreeThisTime, cancelBtn, checkBox.
   */
  public NoWifiNotifyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton agreeBtn, @NonNull TextView agreeThistime,
      @NonNull TextView cancelBtn, @NonNull MaterialCheckBox radioButton) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.agreeThisTime = agreeThistime;
    this.cancelBtn = cancelBtn;
    this.checkBox = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoWifiNotifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoWifiNotifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. attachToParent true adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nowifi_notify_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoWifiNotifyDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.agree_btn;
      MaterialButton agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.agree_thistime;
      TextView agreeThistime = ViewBindings.findChildViewById(rootView, id);
      if (agreeThistime == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The id is named radioButton, but the view must be a MaterialCheckBox, or the assignment
      // throws ClassCastException.
      id = R.id.radioButton;
      MaterialCheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      return new NoWifiNotifyDialogBinding((LinearLayout) rootView, agreeBtn, agreeThistime,
          cancelBtn, radioButton);
    }
    // For instance, a layout lacking both cancel_btn and radioButton reports cancel_btn, since it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
