/*
 * Binds the main activity layout and exposes the root ConstraintLayout, a ViewPager2 and a bottom
 * navigation view. The inflate overloads inflate the layout without attaching it, optionally add
 * it to the parent, and hand the root to bind. bind resolves the two children by id and throws an
 * exception naming the first id it could not find.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 mainViewPager;

  @NonNull
  public final BottomNavigationView navView;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ViewPager2 mainViewPager,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.container = container;
    this.mainViewPager = mainViewPager;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and returned as its own root; when attachToParent is
    // true, a non-null parent must be given for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The container field is the root itself, so it needs no lookup or id check. If the root is
      // not a ConstraintLayout, the cast fails here, before any missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The view pager is checked before nav_view, so when both are absent the message names
      // mainViewPager.
      id = R.id.mainViewPager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, container, mainViewPager,
          navView);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
