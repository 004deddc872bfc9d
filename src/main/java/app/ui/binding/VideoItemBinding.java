/*
 * Binds video_item_layout, a ConstraintLayout with a ShapeableImageView background, two
 * ImageViews, a LinearLayout and a TextView for the title. inflate creates the tree and passes it
 * to bind, which finds each child by id, keeps it in a final field, and throws a
 * NullPointerException naming the first id it cannot find. When the parent is given and attach is
 * false, the item root gets that parent's layout params but is left for its container to add.
 */
package app.ui.binding;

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

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The declared type is ShapeableImageView, so the view under video_bg must be that class.
   */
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

  public VideoItemBinding(@NonNull ConstraintLayout rootView,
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
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; a true attachToParent adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.video_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // The five lookups stop at the first null; for example, with video_play_layout missing, id is
    // R.id.video_play_layout at the break, and video_tip and video_title are skipped.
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

      // All five views were found; a root that is not a ConstraintLayout throws ClassCastException
      // at this cast.
      return new VideoItemBinding((ConstraintLayout) rootView, videoBg, videoPlay, videoPlayLayout,
          videoTip, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
