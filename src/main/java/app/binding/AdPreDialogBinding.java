/*
 * Wraps the ad_pre_dialog_layout view tree and exposes its agree button, cancel text and content
 * text as fields, so dialog code can set text and click handlers without doing its own lookups.
 * inflate builds the tree and hands it to bind. bind checks the three children in field order and
 * either returns a complete binding or throws, naming the first id it could not find.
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

public final class AdPreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton agreeBtn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView tvContent;

  public AdPreDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton agreeBtn,
      @NonNull TextView cancelBtn, @NonNull TextView tvContent) {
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
  public static AdPreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with a parent lets the root take layout params from
    // that parent before the optional manual addView.
    View root = inflater.inflate(R.layout.ad_pre_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPreDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so if both cancel_btn and tv_content are absent the exception
      // names cancel_btn.
      id = R.id.agree_btn;
      MaterialButton agreeBtn = ViewBindings.findChildViewById(rootView, id);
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

      // Reaching here means every lookup succeeded. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AdPreDialogBinding((LinearLayout) rootView, agreeBtn, cancelBtn, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
