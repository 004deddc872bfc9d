/*
 * Gives typed access to the search widget layout: an ImageView, a FreeAutoTextView, and the root
 * RelativeLayout itself. bind looks up the two children by id and throws with the resource name of
 * the first one absent. The root needs no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.eltavo.ringtone.widget.FreeAutoTextView;

public final class SearchWidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView exactSearch;

  @NonNull
  public final FreeAutoTextView searchHintText;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final RelativeLayout searchLayout;

  public SearchWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView exactSearch,
      @NonNull FreeAutoTextView searchHintText, @NonNull RelativeLayout searchLayout) {
    this.rootView = rootView;
    this.exactSearch = exactSearch;
    this.searchHintText = searchHintText;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.search_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exact_search;
      ImageView exactSearch = ViewBindings.findChildViewById(rootView, id);
      if (exactSearch == null) {
        break missingId;
      }

      id = R.id.search_hint_text;
      FreeAutoTextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root is cast
      // directly instead of being found by id.
      RelativeLayout searchLayout = (RelativeLayout) rootView;

      // The rootView and searchLayout arguments are the same cast root, which must be a
      // RelativeLayout.
      return new SearchWidgetBinding((RelativeLayout) rootView, exactSearch, searchHintText,
          searchLayout);
    }
    // id holds whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
