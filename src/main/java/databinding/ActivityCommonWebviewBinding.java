/*
 * Either inflates activity_common_webview or wraps a root that is already inflated, then looks up
 * each required child by id. The constructor is private, so instances come only from inflate or
 * bind, and both of them end in bind's checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

/**
 * Holds the views of activity_common_webview: the toolbar and the container the page's WebView
 * goes into.
 */
public final class ActivityCommonWebviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar titleToolbar;

  @NonNull
  public final FrameLayout webContainer;

  private ActivityCommonWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar titleToolbar, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.titleToolbar = titleToolbar;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to generate layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the call returns the layout's own root for bind
    // rather than the parent. A parent that is given still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it checks the result, so breaking out of the block leaves
    // id naming the view that was missing. Lookups run in order: title_toolbar, then
    // web_container.
    missingId: {
      id = R.id.title_toolbar;
      Toolbar titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ActivityCommonWebviewBinding((LinearLayout) rootView, titleToolbar, webContainer);
    }
    // The full resource name, including package and type, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
