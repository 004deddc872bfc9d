/*
 * Binds a layout whose ConstraintLayout root contains a LinearLayout, a SwipeRefreshLayout, a
 * RecyclerView and an included view that gets its own nested SearchWidgetBinding. The root is
 * exposed twice, as rootView and as root. bind checks ids in order and hands the included view to
 * SearchWidgetBinding.bind once it is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class VideoTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * This is the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView videoContent;

  /**
   * A nested binding rather than a raw view, so the included widget's children are reached through
   * its own fields.
   */
  @NonNull
  public final SearchWidgetBinding videoSearch;

  public VideoTabBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull RecyclerView videoContent, @NonNull SearchWidgetBinding videoSearch) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.root = root;
    this.swipeLayout = swipeLayout;
    this.videoContent = videoContent;
    this.videoSearch = videoSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // root is not looked up by id; it is the root view itself, cast directly, so it can never be
      // reported as missing. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.video_content;
      RecyclerView videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      id = R.id.video_search;
      // Found as a plain View because its children are bound separately by SearchWidgetBinding.
      View videoSearch = ViewBindings.findChildViewById(rootView, id);
      if (videoSearch == null) {
        break missingId;
      }
      // Any exception from SearchWidgetBinding.bind propagates directly and is not routed through
      // the missingId block.
      SearchWidgetBinding binding_videoSearch = SearchWidgetBinding.bind(videoSearch);

      return new VideoTabBinding((ConstraintLayout) rootView, emptyView, root, swipeLayout,
          videoContent, binding_videoSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
