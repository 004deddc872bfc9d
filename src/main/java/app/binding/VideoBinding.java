/*
 * Binds fragment_video: a tab bar, a ViewPager2 and a network error view that gets its own nested
 * binding. bind looks up the error view first and builds a NetworkErrorViewBinding from it. It
 * then finds the pager and the tabs, and fails naming the first id it cannot find.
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

import com.google.android.material.tabs.TabLayout;
import com.ixvirex.ringtone.R;

/**
 * Holds the views of fragment_video: the tab pager, the tab bar over it and the included network
 * error view.
 */
public final class VideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkErrorViewBinding networkErrorView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout videoTabs;

  public VideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkErrorViewBinding networkErrorView, @NonNull ViewPager2 viewPager,
      @NonNull TabLayout videoTabs) {
    this.rootView = rootView;
    this.networkErrorView = networkErrorView;
    this.viewPager = viewPager;
    this.videoTabs = videoTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_error_view;
      // Looked up as a plain View because only its children are needed, and those are reached
      // through the nested binding.
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      // If refresh or set_network is missing, the nested bind throws its own NullPointerException,
      // which names the inner id rather than network_error_view.
      NetworkErrorViewBinding binding_networkErrorView = NetworkErrorViewBinding.bind(networkErrorView);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.video_tabs;
      TabLayout videoTabs = ViewBindings.findChildViewById(rootView, id);
      if (videoTabs == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout. The error view binding is the one built above.
      return new VideoBinding((ConstraintLayout) rootView, binding_networkErrorView, viewPager,
          videoTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
