/*
 * Collects the views of a layout rooted at a ConstraintLayout: a StyledPlayerView, four
 * LinearLayouts, three TextViews and two ImageViews. bind resolves the ten child ids in a fixed
 * order. It then either returns a binding holding all ten plus the root, or throws naming the
 * first missing id. Both inflate overloads end in bind.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final LinearLayout ringLike;

  @NonNull
  public final LinearLayout setColorRing;

  @NonNull
  public final LinearLayout setLayout;

  @NonNull
  public final LinearLayout setRing;

  @NonNull
  public final TextView setVideo;

  @NonNull
  public final TextView setWallpaper;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final ImageView videoPreview;

  @NonNull
  public final TextView videoTitle;

  /**
   * Arguments follow the field order, and bind passes them in the same order it looked them up.
   */
  public VideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull StyledPlayerView playerView, @NonNull LinearLayout ringLike,
      @NonNull LinearLayout setColorRing, @NonNull LinearLayout setLayout,
      @NonNull LinearLayout setRing, @NonNull TextView setVideo, @NonNull TextView setWallpaper,
      @NonNull ImageView videoPlayIcon, @NonNull ImageView videoPreview,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ringLike = ringLike;
    this.setColorRing = setColorRing;
    this.setLayout = setLayout;
    this.setRing = setRing;
    this.setVideo = setVideo;
    this.setWallpaper = setWallpaper;
    this.videoPlayIcon = videoPlayIcon;
    this.videoPreview = videoPreview;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent, so the inflated root gets no layout params derived from a parent.
   */
  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the return value is the layout root, which is then added manually
    // when requested.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id first and then searches, so a null result leaves id pointing at the
   * missing view.
   */
  @NonNull
  public static VideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findChildViewById is generic and the cast happens at this assignment, so a view of another
      // type under this id fails here with ClassCastException.
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.ring_like;
      LinearLayout ringLike = ViewBindings.findChildViewById(rootView, id);
      if (ringLike == null) {
        break missingId;
      }

      id = R.id.set_color_ring;
      LinearLayout setColorRing = ViewBindings.findChildViewById(rootView, id);
      if (setColorRing == null) {
        break missingId;
      }

      id = R.id.set_layout;
      LinearLayout setLayout = ViewBindings.findChildViewById(rootView, id);
      if (setLayout == null) {
        break missingId;
      }

      id = R.id.set_ring;
      LinearLayout setRing = ViewBindings.findChildViewById(rootView, id);
      if (setRing == null) {
        break missingId;
      }

      id = R.id.set_video;
      TextView setVideo = ViewBindings.findChildViewById(rootView, id);
      if (setVideo == null) {
        break missingId;
      }

      id = R.id.set_wallpaper;
      TextView setWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (setWallpaper == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found.
      return new VideoDetailBinding((ConstraintLayout) rootView, playerView, ringLike,
          setColorRing, setLayout, setRing, setVideo, setWallpaper, videoPlayIcon, videoPreview,
          videoTitle);
    }
    // Thrown as a NullPointerException with the resource name appended, so the message shows which
    // of the ten ids was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
