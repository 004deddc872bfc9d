/*
 * Wraps the setting_system_canwrite_dialog_layout layout: a LinearLayout root with three text
 * views named agree_btn, cancel_btn and tv_content. Inflation hands the root to bind, which finds
 * the three children in order before constructing the object. The fields never change afterwards.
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

public final class SettingSystemCanwriteDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView tvContent;

  public SettingSystemCanwriteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeBtn, @NonNull TextView cancelBtn, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.cancelBtn = cancelBtn;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSystemCanwriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSystemCanwriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; addView below attaches when asked, so bind always
    // gets the layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.setting_system_canwrite_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSystemCanwriteDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // After a break, id is whichever of agree_btn, cancel_btn or tv_content was being looked up,
    // and that is what the message reports.
    missingId: {
      id = R.id.agree_btn;
      TextView agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout, reached only once all three
      // children exist.
      return new SettingSystemCanwriteDialogBinding((LinearLayout) rootView, agreeBtn, cancelBtn,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
