/*
 * Binds fragment_category, a ConstraintLayout holding a TabLayout, a ViewPager2 and a search area
 * made of a FrameLayout, a RelativeLayout, an ImageView and a TextView. inflate builds the tree
 * and hands it to bind, which finds the six children by id, stores them in final fields, and
 * throws with the missing view's resource name if any one is absent. The class holds the
 * references and nothing more; it does not pair the tabs with the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;
import com.google.android.material.tabs.TabLayout;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout categoryLayout;

  @NonNull
  public final RelativeLayout categorySearch;

  @NonNull
  public final FrameLayout categorySearchWrapper;

  @NonNull
  public final ViewPager2 categoryViewPager;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchText;

  /**
   * The constructor only assigns fields and performs no checks; bind is the path that guarantees
   * every view is present.
   */
  public CategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout categoryLayout,
      @NonNull RelativeLayout categorySearch, @NonNull FrameLayout categorySearchWrapper,
      @NonNull ViewPager2 categoryViewPager, @NonNull ImageView searchIcon,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categorySearch = categorySearch;
    this.categorySearchWrapper = categorySearchWrapper;
    this.categoryViewPager = categoryViewPager;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses a null parent and no attach, which leaves the root detached with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the layout params, and a true
    // attachToParent adds the root below, which fails if the parent is null.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Six lookups run in order and the block is left at the first null. If only search_text is
    // absent, all five earlier views are found, id ends as R.id.search_text, and the message names
    // search_text.
    missingId: {
      id = R.id.category_layout;
      TabLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_search;
      RelativeLayout categorySearch = ViewBindings.findChildViewById(rootView, id);
      if (categorySearch == null) {
        break missingId;
      }

      id = R.id.category_search_wrapper;
      FrameLayout categorySearchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchWrapper == null) {
        break missingId;
      }

      // The resource id is category_ViewPager in mixed case, while the field is categoryViewPager;
      // the two are spelled differently.
      id = R.id.category_ViewPager;
      ViewPager2 categoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewPager == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new CategoryBinding((ConstraintLayout) rootView, categoryLayout, categorySearch,
          categorySearchWrapper, categoryViewPager, searchIcon, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
