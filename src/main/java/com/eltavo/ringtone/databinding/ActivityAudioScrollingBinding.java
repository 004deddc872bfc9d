/*
 * Turns activity_audio_scrolling into typed view fields. Both inflate overloads end in bind, which
 * looks up each required view under the root and throws with the resource name of the first one
 * absent. The root must be a CoordinatorLayout, because bind casts it to that type.
 */
package com.eltavo.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvirex.ringtone.R;

/**
 * Views of activity_audio_scrolling: the collapsing header of the collection screen and the
 * container that holds its AudioTabFragment.
 */
public final class ActivityAudioScrollingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAudioScrollingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull FrameLayout container,
      @NonNull ImageView headerImage, @NonNull ImageView share, @NonNull TextView subTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.container = container;
    this.headerImage = headerImage;
    this.share = share;
    this.subTitle = subTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioScrollingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout params are ignored and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioScrollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root that parent's layout
    // params. The view is added only when attachToParent is true, and bind runs on the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_audio_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioScrollingBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up, so after a break it names the missing view.
    int id;
    // Labeled block: a missing view breaks out to the exception below rather than building a
    // binding with a null field. Lookups go in field order and stop at the first absent view.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a CoordinatorLayout.
      return new ActivityAudioScrollingBinding((CoordinatorLayout) rootView, appBar, back,
          container, headerImage, share, subTitle, toolbar);
    }
    // Example: with no subTitle view, id still equals R.id.subTitle, and the message ends in the
    // full resource name, such as package:id/subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
