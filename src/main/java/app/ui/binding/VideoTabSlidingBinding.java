/*
 * Binds a layout rooted at a ConstraintLayout that holds an included view, a ViewPager2 and a
 * SmartRefreshLayout; the included view is wrapped in its own NetworkErrorBinding. bind looks up
 * the three children in order and throws on the first one missing. inflate only creates the view
 * tree and forwards it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class VideoTabSlidingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the included layout, built by NetworkErrorBinding.bind during this
   * class's bind.
   */
  @NonNull
  public final NetworkErrorBinding networkErrorView;

  @NonNull
  public final ViewPager2 rvVideo;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  public VideoTabSlidingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkErrorBinding networkErrorView, @NonNull ViewPager2 rvVideo,
      @NonNull SmartRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.networkErrorView = networkErrorView;
    this.rvVideo = rvVideo;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTabSlidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTabSlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_tab_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTabSlidingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.network_error_view;
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      // The nested binding is built before rvVideo and swipeLayout are checked. An exception from
      // NetworkErrorBinding.bind therefore surfaces first, even if later views are also absent.
      NetworkErrorBinding binding_networkErrorView = NetworkErrorBinding.bind(networkErrorView);

      id = R.id.rvVideo;
      ViewPager2 rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // All three lookups succeeded, and the ViewPager2 and SmartRefreshLayout are stored
      // directly.
      return new VideoTabSlidingBinding((ConstraintLayout) rootView, binding_networkErrorView,
          rvVideo, swipeLayout);
    }
    // At this point id is network_error_view, rvVideo or swipeLayout, whichever lookup first
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
