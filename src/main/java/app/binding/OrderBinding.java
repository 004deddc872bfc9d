/*
 * Binds the order activity layout: an app bar and toolbar, three image icons, two text views and
 * three nested ConstraintLayout sections. Inflation always goes through bind. bind checks the ten
 * children one by one in a fixed order and stops at the first missing id. Only when every lookup
 * succeeds does it cast the root and pass all eleven views to the constructor, whose fields are
 * then fixed for the binding's lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class OrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ConstraintLayout mobileLayout;

  @NonNull
  public final ConstraintLayout telecomLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout unicomLayout;

  public OrderBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ConstraintLayout mobileLayout, @NonNull ConstraintLayout telecomLayout,
      @NonNull TextView text1, @NonNull TextView textView, @NonNull MaterialToolbar toolbar,
      @NonNull ConstraintLayout unicomLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.mobileLayout = mobileLayout;
    this.telecomLayout = telecomLayout;
    this.text1 = text1;
    this.textView = textView;
    this.toolbar = toolbar;
    this.unicomLayout = unicomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the return value as the layout root instead of the parent;
    // attaching is done afterwards by addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id first and then looks up the view, so a break leaves id naming exactly the
    // failed child. For example, if icon_2 and text_view are both absent, the loop stops at icon_2
    // and never reaches text_view.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The three icons are looked up as separate ids, icon_1 to icon_3, and each must exist for
      // the binding to be built.
      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      ConstraintLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.telecom_layout;
      ConstraintLayout telecomLayout = ViewBindings.findChildViewById(rootView, id);
      if (telecomLayout == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unicom_layout;
      ConstraintLayout unicomLayout = ViewBindings.findChildViewById(rootView, id);
      if (unicomLayout == null) {
        break missingId;
      }

      // The root cast happens only here, so a wrongly typed root surfaces as ClassCastException
      // only after all ten children were found.
      return new OrderBinding((ConstraintLayout) rootView, appbar, icon1, icon2, icon3, mobileLayout,
          telecomLayout, text1, textView, toolbar, unicomLayout);
    }
    // The id is converted to its full resource name so that the exception identifies the absent
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
