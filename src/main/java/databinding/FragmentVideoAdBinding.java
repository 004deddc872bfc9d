/*
 * Inflates fragment_video_ad or wraps an existing root. bind looks up five children in order:
 * ad_root, ad_bg, ad_title, iv_close, video_ad_container. The first id not found makes it throw a
 * NullPointerException naming that id. No one-argument inflate exists, so callers always give a
 * parent (or null) and the attach flag.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adroi.polyunion.view.NativeSelfRenderAdContainer;
import com.ixvirex.ringtone.R;

/**
 * Views of fragment_video_ad: a template ad goes into adRoot; a self-rendered ad shows its title and
 * image in videoAdContainer, with a close button.
 */
public final class FragmentVideoAdBinding implements ViewBinding {
  /**
   * Private; returned through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adRoot;

  @NonNull
  public final ImageView adBg;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView ivClose;

  /**
   * The view with this id must be the ad SDK's NativeSelfRenderAdContainer, since
   * findChildViewById returns it cast to the field's type.
   */
  @NonNull
  public final NativeSelfRenderAdContainer videoAdContainer;

  /**
   * Private; only bind builds it, after every lookup has succeeded.
   */
  private FragmentVideoAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adRoot,
      @NonNull ImageView adBg, @NonNull TextView adTitle, @NonNull ImageView ivClose,
      @NonNull NativeSelfRenderAdContainer videoAdContainer) {
    this.rootView = rootView;
    this.adRoot = adRoot;
    this.adBg = adBg;
    this.adTitle = adTitle;
    this.ivClose = ivClose;
    this.videoAdContainer = videoAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout's root and not the parent; the parent, if any,
    // only supplies layout parameters unless attachToParent adds the view.
    View root = inflater.inflate(R.layout.fragment_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break therefore leaves id on the first missing view, and
    // later lookups are skipped.
    missingId: {
      id = R.id.ad_root;
      FrameLayout adRoot = ViewBindings.findChildViewById(rootView, id);
      if (adRoot == null) {
        break missingId;
      }

      id = R.id.ad_bg;
      ImageView adBg = ViewBindings.findChildViewById(rootView, id);
      if (adBg == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.video_ad_container;
      // A view of another class under this id fails with a ClassCastException on assignment, not
      // with the missing-view exception.
      NativeSelfRenderAdContainer videoAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoAdContainer == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout.
      return new FragmentVideoAdBinding((FrameLayout) rootView, adRoot, adBg, adTitle, ivClose,
          videoAdContainer);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
