/*
 * Binds the network error view's refresh and network-settings texts. bind accepts any root that
 * contains both, and VideoBinding relies on this to reuse it on the error view found inside
 * fragment_video.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvirex.ringtone.R;

/** View binding of network_error_view.xml. */
public final class NetworkErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView refresh;

  @NonNull
  public final TextView setNetwork;

  private NetworkErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView refresh,
      @NonNull TextView setNetwork) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.setNetwork = setNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, if asked, is a separate addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.network_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only views below rootView are searched, so a match at rootView itself is not found.
      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.set_network;
      TextView setNetwork = ViewBindings.findChildViewById(rootView, id);
      if (setNetwork == null) {
        break missingId;
      }

      // The root must be a LinearLayout. VideoBinding passes in the view it found, so that view
      // must be a LinearLayout as well.
      return new NetworkErrorViewBinding((LinearLayout) rootView, refresh, setNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
