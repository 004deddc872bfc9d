/*
 * Wraps the video_item_layout_ad_mode layout: a ConstraintLayout root containing a CardView, a
 * FrameLayout and a flag text view. The inflate overloads build the tree and pass it to bind,
 * which looks up the three children and then constructs the binding. All fields are final and
 * assigned once.
 */
package app.binding;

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

public final class VideoItemLayoutAdModeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final CardView rlAdContainer;

  public VideoItemLayoutAdModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adFlag, @NonNull FrameLayout flAdContainer,
      @NonNull CardView rlAdContainer) {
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
  public static VideoItemLayoutAdModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemLayoutAdModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attachment is left to addView, so bind gets the
    // inflated root either way, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.video_item_layout_ad_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemLayoutAdModeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Checked in the order ad_flag, fl_ad_container, rl_ad_container, and a break leaves id on the
    // first one absent.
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

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all three
      // children were found.
      return new VideoItemLayoutAdModeBinding((ConstraintLayout) rootView, adFlag, flAdContainer,
          rlAdContainer);
    }
    // getResourceName turns the remembered ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
