/*
 * Holds typed references to the views of the audio fragment layout. The inflate methods build the
 * tree and pass its root to bind. bind looks up each required child in a fixed order and throws
 * with the resource name of the first one not found. The search widget and network error children
 * are wrapped in their own bindings, so their inner views must be present as well.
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
import com.google.android.material.tabs.TabLayout;

public final class AudioFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SearchWidgetBinding audioSearch;

  @NonNull
  public final NetworkErrorBinding networkErrorView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public AudioFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchWidgetBinding audioSearch, @NonNull NetworkErrorBinding networkErrorView,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.audioSearch = audioSearch;
    this.networkErrorView = networkErrorView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; the addView below does that only when asked, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, so the lookup
    // order decides which name is reported.
    missingId: {
      id = R.id.audio_search;
      View audioSearch = ViewBindings.findChildViewById(rootView, id);
      if (audioSearch == null) {
        break missingId;
      }
      // SearchWidgetBinding.bind needs a RelativeLayout root and its own two children, so a
      // malformed search widget also fails at this point.
      SearchWidgetBinding binding_audioSearch = SearchWidgetBinding.bind(audioSearch);

      id = R.id.network_error_view;
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      NetworkErrorBinding binding_networkErrorView = NetworkErrorBinding.bind(networkErrorView);

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AudioFragmentBinding((ConstraintLayout) rootView, binding_audioSearch,
          binding_networkErrorView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
