/*
 * Holds typed references to six views: the hot and history RecyclerViews, the history title with
 * its clear and expand icons, and the audio container FrameLayout. Both inflate overloads end in
 * bind. bind looks up all six views under the root in field order, throws with the resource name
 * of the first one missing, and casts the root to LinearLayout.
 */
package com.eltavo.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvirex.ringtone.R;

/** View binding of fragment_search.xml. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioContainerView;

  @NonNull
  public final ImageView historyClear;

  @NonNull
  public final ImageView historyExpand;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final RecyclerView hotRecyclerView;

  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioContainerView,
      @NonNull ImageView historyClear,
      @NonNull ImageView historyExpand,
      @NonNull RecyclerView historyRecyclerView,
      @NonNull TextView historyTitle,
      @NonNull RecyclerView hotRecyclerView) {
    this.rootView = rootView;
    this.audioContainerView = audioContainerView;
    this.historyClear = historyClear;
    this.historyExpand = historyExpand;
    this.historyRecyclerView = historyRecyclerView;
    this.historyTitle = historyTitle;
    this.hotRecyclerView = hotRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params; addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, id identifies the view that is absent.
    int id;
    // Breaking out of this block skips the constructor, so no binding ever holds a null view.
    missingId: {
      id = R.id.audio_container_view;
      // Returns null when no descendant of the root carries the id, which triggers the break.
      FrameLayout audioContainerView = ViewBindings.findChildViewById(rootView, id);
      if (audioContainerView == null) {
        break missingId;
      }

      id = R.id.history_clear;
      ImageView historyClear = ViewBindings.findChildViewById(rootView, id);
      if (historyClear == null) {
        break missingId;
      }

      id = R.id.history_expand;
      ImageView historyExpand = ViewBindings.findChildViewById(rootView, id);
      if (historyExpand == null) {
        break missingId;
      }

      id = R.id.history_recycler_view;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.hot_recycler_view;
      RecyclerView hotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRecyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new FragmentSearchBinding((LinearLayout) rootView, audioContainerView, historyClear, historyExpand, historyRecyclerView, historyTitle, hotRecyclerView);
    }
    // Example: a layout lacking history_expand breaks after the third lookup, and the message ends
    // in that id's full name, such as package:id/history_expand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
