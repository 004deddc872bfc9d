/*
 * Binds a layout rooted at a ConstraintLayout to typed fields for three ImageViews, a TextView, an
 * EditText, two layouts and a FragmentContainerView. inflate creates the view tree without
 * attaching it, optionally adds it to a parent, and passes it to bind. bind resolves all eight
 * child ids in order and fails fast on the first one that is absent. The resulting object is
 * immutable and only hands out those references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

public final class SearchableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView doSearch;

  @NonNull
  public final ImageView exactSearch;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final LinearLayoutCompat search;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RelativeLayout searchView;

  public SearchableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView doSearch, @NonNull ImageView exactSearch,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull LinearLayoutCompat search,
      @NonNull ImageView searchClear, @NonNull EditText searchText,
      @NonNull RelativeLayout searchView) {
    this.rootView = rootView;
    this.back = back;
    this.doSearch = doSearch;
    this.exactSearch = exactSearch;
    this.fragmentContainerView = fragmentContainerView;
    this.search = search;
    this.searchClear = searchClear;
    this.searchText = searchText;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached binding, leaving the caller to decide later where getRoot() is added.
   */
  @NonNull
  public static SearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself, which bind needs for its
    // ConstraintLayout cast.
    View root = inflater.inflate(R.layout.activity_searchable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException rather than returning null, so callers can rely on every field
   * being non-null.
   */
  @NonNull
  public static SearchableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.do_search;
      TextView doSearch = ViewBindings.findChildViewById(rootView, id);
      if (doSearch == null) {
        break missingId;
      }

      id = R.id.exact_search;
      ImageView exactSearch = ViewBindings.findChildViewById(rootView, id);
      if (exactSearch == null) {
        break missingId;
      }

      // The container is looked up like any other view; bind does not check whether a fragment is
      // attached to it.
      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayoutCompat search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a ConstraintLayout.
      return new SearchableBinding((ConstraintLayout) rootView, back, doSearch, exactSearch,
          fragmentContainerView, search, searchClear, searchText, searchView);
    }
    // Converts the numeric id of the first missing view into its resource name; if only the
    // EditText were absent, the name would end in search_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
