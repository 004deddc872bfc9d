/*
 * Holds typed references to the views of the activity_video_detail layout: a ConstraintLayout
 * root, a SmartRefreshLayout and a ViewPager2. Both inflate overloads end in bind. bind looks up
 * each required child by id and builds the binding only if all are found; otherwise it throws with
 * the resource name of the missing view. getRoot hands back the root so it can be used as content.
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

public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final ViewPager2 videoVp;

  public ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout swipeLayout, @NonNull ViewPager2 videoVp) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.videoVp = videoVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.swipeLayout;
      SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.video_vp;
      ViewPager2 videoVp = ViewBindings.findChildViewById(rootView, id);
      if (videoVp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, swipeLayout, videoVp);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
