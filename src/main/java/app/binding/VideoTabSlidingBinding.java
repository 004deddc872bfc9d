/*
 * Binds the sliding video tab layout: an included network error view with its own nested binding,
 * a ViewPager2 and a refresh layout under a ConstraintLayout root. bind checks the children in
 * order, builds the nested binding as soon as its view is found, and throws an exception naming
 * the first absent id. The constructor stores the ViewPager2 passed as rvVideo in the videoList
 * field.
 */
package app.binding;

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

  @NonNull
  public final NetworkErrorViewBinding networkErrorView;

  @NonNull
  public final ViewPager2 videoList;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  public VideoTabSlidingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkErrorViewBinding networkErrorView, @NonNull ViewPager2 rvVideo,
      @NonNull SmartRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.networkErrorView = networkErrorView;
    this.videoList = rvVideo;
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
    // Detached inflation keeps the layout root as the return value; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_tab_sliding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTabSlidingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.network_error_view;
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so its bind runs even if
      // rvVideo or swipeLayout turns out to be missing afterwards.
      NetworkErrorViewBinding binding_networkErrorView = NetworkErrorViewBinding.bind(networkErrorView);

      // The child with id rvVideo becomes the videoList field; the id and the field name differ.
      id = R.id.rvVideo;
      ViewPager2 videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // All three children were found, so the root is cast and combined with the nested binding
      // into the result.
      return new VideoTabSlidingBinding((ConstraintLayout) rootView, binding_networkErrorView,
          videoList, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first id that failed, such as one ending in id/swipeLayout when only
    // the refresh layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
