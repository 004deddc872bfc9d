/*
 * Holds typed references to a player layout rooted at a RelativeLayout: a ShapeableImageView
 * inside a FrameLayout, five ImageViews, four TextViews and a SeekBar. Both inflate overloads
 * create the view tree and end in bind. bind looks up each child by id in a fixed order and either
 * returns a fully populated binding or throws. Callers use the public fields directly; the binding
 * keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every field is final and set once in the constructor, and none can be null after bind has
 * succeeded.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final ImageView list;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final ImageView repeat;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView singer;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Takes views that were already found, so calling it directly skips the id checks that bind
   * performs.
   */
  public PlayerBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView cover,
      @NonNull FrameLayout flCover, @NonNull ImageView list, @NonNull TextView name,
      @NonNull ImageView next, @NonNull ImageView play, @NonNull ImageView pre,
      @NonNull ImageView repeat, @NonNull SeekBar seekbar, @NonNull TextView singer,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.cover = cover;
    this.flCover = flCover;
    this.list = list;
    this.name = name;
    this.next = next;
    this.play = play;
    this.pre = pre;
    this.repeat = repeat;
    this.seekbar = seekbar;
    this.singer = singer;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attachToParent is true, so inflate
   * returns the layout's own root and not parent. Passing that root to bind is what makes the
   * lookups and the RelativeLayout cast work. A non-null parent still supplies layout params
   * during inflation and must be non-null when attachToParent is true.
   */
  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView, and the first null result ends the chain.
   * For example, a layout missing both seekbar and singer reports only seekbar, because seekbar is
   * checked earlier.
   */
  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.list;
      ImageView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.repeat;
      ImageView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.singer;
      TextView singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new PlayerBinding((RelativeLayout) rootView, cover, flCover, list, name, next, play,
          pre, repeat, seekbar, singer, tvEndTime, tvStartTime);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
