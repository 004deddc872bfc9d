/*
 * Turns activity_splash into typed fields for its three required views. Both inflate overloads end
 * in bind, which finds each view by id under the root, throws with the resource name of the first
 * missing one, and casts the root to FrameLayout.
 */
package com.eltavo.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

/**
 * Holds the views of activity_splash: the ad area (rl_ad_layout with its container rl_splash_rl)
 * and the plain splash shown without an ad (no_ad_layout).
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout noAdLayout;

  @NonNull
  public final RelativeLayout rlAdLayout;

  @NonNull
  public final RelativeLayout rlSplashRl;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout noAdLayout,
      @NonNull RelativeLayout rlAdLayout, @NonNull RelativeLayout rlSplashRl) {
    this.rootView = rootView;
    this.noAdLayout = noAdLayout;
    this.rlAdLayout = rlAdLayout;
    this.rlSplashRl = rlSplashRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false lets parent supply layout params, while the view is added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break id names the view that was not found.
    int id;
    // Lookups run in the order no_ad_layout, rl_ad_layout, rl_splash_rl. The first absent view
    // skips the constructor and reaches the exception.
    missingId: {
      id = R.id.no_ad_layout;
      LinearLayout noAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAdLayout == null) {
        break missingId;
      }

      id = R.id.rl_ad_layout;
      RelativeLayout rlAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAdLayout == null) {
        break missingId;
      }

      id = R.id.rl_splash_rl;
      RelativeLayout rlSplashRl = ViewBindings.findChildViewById(rootView, id);
      if (rlSplashRl == null) {
        break missingId;
      }

      // A root of another type, such as a view from another layout, fails this cast with
      // ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, noAdLayout, rlAdLayout, rlSplashRl);
    }
    // Example: without rl_splash_rl, the message ends in a full resource name such as
    // package:id/rl_splash_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
