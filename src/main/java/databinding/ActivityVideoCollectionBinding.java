/*
 * Inflates activity_video_collection or wraps an existing root, binding back, container and
 * imageView in that order. Unlike the other bindings here, both the constructor and rootView are
 * public. A caller can therefore build an instance from views it already holds, which skips the id
 * checks that bind performs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvirex.ringtone.R;

/**
 * Holds the views of activity_video_collection: the header image, the back button and the
 * container the video list fragment goes into.
 */
public final class ActivityVideoCollectionBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach it either way.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageView;

  /**
   * Stores the views as given, without any lookup or null check.
   */
  public ActivityVideoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView back, @NonNull FrameLayout container, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes yield no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is set it is added by hand, so bind gets the
    // layout's root.
    View root = inflater.inflate(R.layout.activity_video_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCollectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; a break leaves it on the first missing view, in order
    // back, container, imageView.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout.
      return new ActivityVideoCollectionBinding((ConstraintLayout) rootView, back, container,
          imageView);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
