/*
 * Wraps the fragment_audio_tab layout, a FrameLayout root holding a SwipeRefreshLayout, a
 * RecyclerView and a LinearLayout named empty_view. The inflate overloads create the tree and hand
 * it to bind, which finds the three children and then constructs the binding. The fields are final
 * and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class FragmentAudioTabBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  public FragmentAudioTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRv, @NonNull LinearLayout emptyView,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.contentRv = contentRv;
    this.emptyView = emptyView;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; nothing is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; attachment is done by addView, so bind
    // always sees the inflated root, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_audio_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioTabBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order content_rv, empty_view, swipeLayout; with both content_rv and
    // swipeLayout absent, only content_rv is reported because the block exits at the first null.
    missingId: {
      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all three lookups
      // passed.
      return new FragmentAudioTabBinding((FrameLayout) rootView, contentRv, emptyView, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
