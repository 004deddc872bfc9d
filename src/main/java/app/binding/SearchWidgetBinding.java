/*
 * Binds the search_widget layout, a RelativeLayout holding an exact-search ImageView and a
 * FreeAutoTextView hint. bind looks up those two children by id and throws with the resource name
 * of the first one absent. The root is exposed twice, as rootView and as searchLayout, and both
 * refer to the same RelativeLayout.
 */
package app.binding;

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
   * Same object as rootView; it is never looked up separately.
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
    // The parent provides layout params. The root is attached only if attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWidgetBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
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

      // findChildViewById looks only below rootView, so the root itself is cast rather than
      // searched for, and no missing-id check applies to it.
      RelativeLayout searchLayout = (RelativeLayout) rootView;

      return new SearchWidgetBinding((RelativeLayout) rootView, exactSearch, searchHintText,
          searchLayout);
    }
    // Only exact_search and search_hint_text can lead here, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
