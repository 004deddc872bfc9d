/*
 * Binds the video tab fragment layout: an empty-state layout, a swipe-refresh container, a
 * RecyclerView and an included search widget that gets its own nested binding. bind resolves the
 * children in order and exits with an exception naming the first absent id. It takes the root
 * layout straight from the root view, and only succeeds once the nested search binding has been
 * built.
 */
package app.binding;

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

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView videoContent;

  @NonNull
  public final SearchWidgetBinding videoSearch;

  public VideoTabBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull ConstraintLayout root, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull RecyclerView videoContent, @NonNull SearchWidgetBinding videoSearch) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rootLayout = root;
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
  public static VideoTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and then added to the parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // rootLayout is the root view itself, cast rather than looked up, so rootView and rootLayout
      // reference the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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
      // The included search widget is first found as a plain View, because its type is decided by
      // the nested binding, not here.
      View videoSearch = ViewBindings.findChildViewById(rootView, id);
      if (videoSearch == null) {
        break missingId;
      }
      // The nested binding is built from the found view by its own bind, and anything that bind
      // throws propagates out of this method unchanged.
      SearchWidgetBinding binding_videoSearch = SearchWidgetBinding.bind(videoSearch);

      return new VideoTabBinding((ConstraintLayout) rootView, emptyView, rootLayout, swipeLayout,
          videoContent, binding_videoSearch);
    }
    // Only the direct lookups here can reach this point; failures inside the nested binding leave
    // through its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
