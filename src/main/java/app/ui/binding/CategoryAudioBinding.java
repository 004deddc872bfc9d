/*
 * Binds fragment_category_audio, a LinearLayout root holding an included error layout, a
 * RecyclerView and a ViewPager2. bind finds each by id in order and wraps the included view in
 * NetworkErrorBinding, so callers reach that layout's children through a nested binding rather
 * than a raw View. The first id that cannot be found is reported by name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;

public final class CategoryAudioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This holds a nested binding built from the network_error_view child, not the view itself.
   */
  @NonNull
  public final NetworkErrorBinding networkErrorView;

  @NonNull
  public final RecyclerView verticalRecyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  public CategoryAudioBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkErrorBinding networkErrorView,
      @NonNull RecyclerView verticalRecyclerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.networkErrorView = networkErrorView;
    this.verticalRecyclerView = verticalRecyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; a true attachToParent adds it explicitly and so requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryAudioBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.network_error_view;
      View networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before verticalRecyclerView and
      // view_pager are looked up.
      NetworkErrorBinding binding_networkErrorView = NetworkErrorBinding.bind(networkErrorView);

      id = R.id.verticalRecyclerView;
      RecyclerView verticalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (verticalRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the inflated or supplied root to be a
      // LinearLayout.
      return new CategoryAudioBinding((LinearLayout) rootView, binding_networkErrorView,
          verticalRecyclerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
