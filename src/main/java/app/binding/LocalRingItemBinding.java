/*
 * Binds one row of the local ring list. inflate creates local_ring_item, and bind resolves its
 * four text views and its play image into final fields. The lookups run in a fixed order and stop
 * at the first missing view. A layout change that drops any of these ids therefore fails in bind,
 * with that id's name in the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvirex.ringtone.R;

/** View binding of local_ring_item.xml. */
public final class LocalRingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioItemAword;

  @NonNull
  public final TextView audioItemTitle;

  @NonNull
  public final TextView audioModify;

  @NonNull
  public final ImageView audioPlayImg;

  @NonNull
  public final TextView rank;

  private LocalRingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioItemAword,
      @NonNull TextView audioItemTitle,
      @NonNull TextView audioModify,
      @NonNull ImageView audioPlayImg,
      @NonNull TextView rank) {
    this.rootView = rootView;
    this.audioItemAword = audioItemAword;
    this.audioItemTitle = audioItemTitle;
    this.audioModify = audioModify;
    this.audioPlayImg = audioPlayImg;
    this.rank = rank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalRingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's own layout_width and layout_height are not turned into layout
    // params. Inside a list, the three-argument form with the parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalRingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_ring_item, parent, false);
    // For a list row attachToParent must stay false, because the list adds the view itself and a
    // view that already has a parent cannot be added again.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalRingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_item_aword;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      TextView audioItemAword = ViewBindings.findChildViewById(rootView, id);
      if (audioItemAword == null) {
        break missingId;
      }

      id = R.id.audio_item_title;
      TextView audioItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTitle == null) {
        break missingId;
      }

      id = R.id.audio_modify;
      TextView audioModify = ViewBindings.findChildViewById(rootView, id);
      if (audioModify == null) {
        break missingId;
      }

      id = R.id.audio_play_img;
      ImageView audioPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayImg == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new LocalRingItemBinding((ConstraintLayout) rootView, audioItemAword, audioItemTitle, audioModify, audioPlayImg, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
