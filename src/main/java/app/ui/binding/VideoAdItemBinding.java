/*
 * Holds typed view references for R.layout.video_item_layout_ad, whose root is a
 * NativeSelfRenderAdContainer. bind finds four children by id and reuses the root as adContainer.
 * It throws with the resource name of the first child it cannot find. inflate loads the layout,
 * attaches it if asked, and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adroi.polyunion.view.NativeSelfRenderAdContainer;
import com.ixvirex.ringtone.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VideoAdItemBinding implements ViewBinding {
  @NonNull
  public final NativeSelfRenderAdContainer rootView;

  @NonNull
  public final ShapeableImageView adBg;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final NativeSelfRenderAdContainer adContainer;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView ivClose;

  public VideoAdItemBinding(@NonNull NativeSelfRenderAdContainer rootView,
      @NonNull ShapeableImageView adBg, @NonNull NativeSelfRenderAdContainer adContainer,
      @NonNull TextView adFlag, @NonNull TextView adTitle, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.adContainer = adContainer;
    this.adFlag = adFlag;
    this.adTitle = adTitle;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public NativeSelfRenderAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.video_item_layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoAdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_bg;
      // The generic lookup is cast on assignment, so a view of a different type under this id
      // throws ClassCastException instead of breaking out.
      ShapeableImageView adBg = ViewBindings.findChildViewById(rootView, id);
      if (adBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById only searches descendants.
      // This cast throws ClassCastException for any other root type before the remaining children
      // are checked.
      NativeSelfRenderAdContainer adContainer = (NativeSelfRenderAdContainer) rootView;

      id = R.id.ad_flag;
      TextView adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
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

      return new VideoAdItemBinding((NativeSelfRenderAdContainer) rootView, adBg, adContainer,
          adFlag, adTitle, ivClose);
    }
    // id holds ad_bg, ad_flag, ad_title or iv_close, whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
