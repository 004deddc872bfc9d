/*
 * Wraps the fragment_audio layout: a tab strip, a ViewPager2, and two included sub-layouts, a
 * search widget and a network error view, each exposed through its own binding type. The inflate
 * overloads produce the tree and pass it to bind. bind resolves the four children in order,
 * wrapping the two included ones via their bind methods, before calling the constructor. Every
 * field is final and set once.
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
import com.google.android.material.tabs.TabLayout;

public final class FragmentAudioBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Included layouts are held as their bindings, not as raw views.
   */
  @NonNull
  public final SearchWidgetBinding audioSearch;

  @NonNull
  public final NetworkErrorViewBinding networkErrorView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchWidgetBinding audioSearch,
      @NonNull NetworkErrorViewBinding networkErrorView, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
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
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards, so bind receives this layout's root whether or
    // not a parent was given; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audio_search;
      View audioSearch = ViewBindings.findChildViewById(rootView, id);
      if (audioSearch == null) {
        break missingId;
      }
      // Wrapping happens right after each lookup, so any exception from SearchWidgetBinding.bind
      // surfaces before tabs or view_pager are checked.
      SearchWidgetBinding binding_audioSearch = SearchWidgetBinding.bind(audioSearch);

      id = R.id.network_error_view;
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      NetworkErrorViewBinding binding_networkErrorView = NetworkErrorViewBinding.bind(networkErrorView);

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

      // The cast to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException only after all four children were found.
      return new FragmentAudioBinding((ConstraintLayout) rootView, binding_audioSearch,
          binding_networkErrorView, tabs, viewPager);
    }
    // If network_error_view is missing, id still equals R.id.network_error_view at this point, so
    // the message names that entry and the later tabs lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
