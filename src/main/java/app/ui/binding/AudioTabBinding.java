/*
 * Binds the views of the fragment_audio_tab layout: inflate builds the tree and passes its root to
 * bind, which finds a RecyclerView, a LinearLayout and a SwipeRefreshLayout by id and keeps them,
 * with the FrameLayout root, in final fields. A caller either inflates through this class or hands
 * an already inflated root to bind.
 */
package app.ui.binding;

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

public final class AudioTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  public AudioTabBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView contentRv,
      @NonNull LinearLayout emptyView, @NonNull SwipeRefreshLayout swipeLayout) {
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
  public static AudioTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach false, so the parent only supplies layout params here and
    // the add happens explicitly below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audio_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Lookups stop at the first miss: if content_rv is found but empty_view is not, id still holds
    // R.id.empty_view at the break, the message names empty_view, and swipeLayout is never looked
    // up.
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

      // The root is cast rather than looked up, so bind needs a FrameLayout root or this line
      // throws ClassCastException.
      return new AudioTabBinding((FrameLayout) rootView, contentRv, emptyView, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
