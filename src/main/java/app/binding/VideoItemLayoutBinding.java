/*
 * Wraps the video_item_layout layout: a ConstraintLayout root holding a ShapeableImageView
 * background, a title, a tip icon, a play icon and a play LinearLayout. The inflate overloads
 * create the tree and hand it to bind. bind resolves the five children in a fixed order and only
 * then calls the constructor, so it returns only fully resolved bindings. Fields are final and set
 * once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoItemLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView videoBg;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final LinearLayout videoPlayLayout;

  @NonNull
  public final ImageView videoTip;

  @NonNull
  public final TextView videoTitle;

  /**
   * Stores the views as passed, without checks; bind is the path that ensures none is null.
   */
  public VideoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView videoBg, @NonNull ImageView videoPlay,
      @NonNull LinearLayout videoPlayLayout, @NonNull ImageView videoTip,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.videoBg = videoBg;
    this.videoPlay = videoPlay;
    this.videoPlayLayout = videoPlayLayout;
    this.videoTip = videoTip;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView when requested, so bind sees this layout's
    // root in both cases; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.video_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // For example, if video_tip is absent, video_bg, video_play and video_play_layout have already
    // passed, id equals R.id.video_tip at the break, and video_title is never checked.
    missingId: {
      id = R.id.video_bg;
      ShapeableImageView videoBg = ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_layout;
      LinearLayout videoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayLayout == null) {
        break missingId;
      }

      id = R.id.video_tip;
      ImageView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups succeeded.
      return new VideoItemLayoutBinding((ConstraintLayout) rootView, videoBg, videoPlay,
          videoPlayLayout, videoTip, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
