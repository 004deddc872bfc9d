/*
 * Binds the same two button ids as the other VIP prompt bindings, but for
 * vip_free_dialog_fragment. vip_cancle_btn becomes cancelButton and vip_ok_btn becomes
 * confirmButton. Only the three-argument inflate exists, so a parent (or null) and the attach flag
 * are always passed.
 */
package databinding;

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

/**
 * Views of vip_free_dialog_fragment: the VIP prompt's confirm (vip_ok_btn) and cancel (vip_cancle_btn) buttons.
 */
public final class CenteredPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private; bind is the only caller, after both lookups succeed.
   */
  private CenteredPromptBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenteredPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, not the parent; attaching,
    // when asked, is a separate addView.
    View root = inflater.inflate(R.layout.vip_free_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenteredPromptBinding bind(@NonNull View rootView) {
    int id;
    // Checks cancel first, then ok. id tracks the current lookup, so the exception names the first
    // view not found.
    missingId: {
      id = R.id.vip_cancle_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.vip_ok_btn;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new CenteredPromptBinding((LinearLayout) rootView, cancelButton, confirmButton);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
