/*
 * Binds R.layout.video_item_layout_ad_mode to typed fields for a TextView, a FrameLayout and a
 * CardView under a ConstraintLayout root. bind resolves the views in that order. On the first miss
 * it throws a NullPointerException with the missing id's resource name, so a returned binding has
 * all three fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class VideoAdModeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final CardView rlAdContainer;

  /**
   * Assigns the references unchecked; bind is what ensures each one was found under rootView.
   */
  public VideoAdModeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adFlag,
      @NonNull FrameLayout flAdContainer, @NonNull CardView rlAdContainer) {
    this.rootView = rootView;
    this.adFlag = adFlag;
    this.flAdContainer = flAdContainer;
    this.rlAdContainer = rlAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAdModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAdModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView follows only for a true flag, and then parent must be non-null.
    View root = inflater.inflate(R.layout.video_item_layout_ad_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAdModeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written before its lookup, so after a break it names the view that was not found;
    // for example, it holds rl_ad_container when only the CardView is absent.
    missingId: {
      id = R.id.ad_flag;
      TextView adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.rl_ad_container;
      CardView rlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VideoAdModeItemBinding((ConstraintLayout) rootView, adFlag, flAdContainer,
          rlAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
