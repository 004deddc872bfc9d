/*
 * Binds the progress_dialog_layout tree, exposing a RelativeLayout progress container and two
 * TextViews for percentage and progress text. The fields are renamed from the layout ids:
 * rl_progress becomes progressLayout, tv_per becomes percentText and tv_progress becomes
 * progressText. inflate hands the new tree to bind, which returns only when all three children are
 * found and otherwise throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView progressText;

  /**
   * Arguments map by position to progressLayout, percentText and progressText, not by parameter
   * name.
   */
  public ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlProgress, @NonNull TextView tvPer, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progressLayout = rlProgress;
    this.percentText = tvPer;
    this.progressText = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout attributes; adding the
    // root is left to the check below.
    View root = inflater.inflate(R.layout.progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.rl_progress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.tv_per;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // progressLayout is a child found by id and is a separate view from rootView, even though
      // both are RelativeLayouts. The root cast fails if the root is another type.
      return new ProgressDialogBinding((RelativeLayout) rootView, rlProgress, tvPer, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
