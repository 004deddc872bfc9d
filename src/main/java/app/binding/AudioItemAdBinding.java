/*
 * Binds the audio_item_ad layout, whose root is a NativeSelfRenderAdContainer, and gives callers
 * direct access to the close image, the title, description and flag texts, the icon, the
 * see-details text, the rank label and the description and image containers. inflate creates the
 * tree and hands it to bind. bind looks up nine children one by one and stops at the first absent
 * id, throwing NullPointerException with that id's resource name. The root is stored twice, as
 * rootView and as audioAdContainer, so both fields point at the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adroi.polyunion.view.NativeSelfRenderAdContainer;
import com.ixvirex.ringtone.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AudioItemAdBinding implements ViewBinding {
  @NonNull
  public final NativeSelfRenderAdContainer rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final TextView adDes;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final ShapeableImageView adIcon;

  @NonNull
  public final TextView adSeeDetails;

  @NonNull
  public final TextView adTitle;

  /**
   * Same object as rootView; bind fills it from the root rather than from a lookup.
   */
  @NonNull
  public final NativeSelfRenderAdContainer audioAdContainer;

  @NonNull
  public final LinearLayout desContainer;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final TextView rank;

  public AudioItemAdBinding(@NonNull NativeSelfRenderAdContainer rootView,
      @NonNull ImageView adClose, @NonNull TextView adDes, @NonNull TextView adFlag,
      @NonNull ShapeableImageView adIcon, @NonNull TextView adSeeDetails,
      @NonNull TextView adTitle, @NonNull NativeSelfRenderAdContainer audioAdContainer,
      @NonNull LinearLayout desContainer, @NonNull FrameLayout imgContainer, @NonNull TextView rank) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adDes = adDes;
    this.adFlag = adFlag;
    this.adIcon = adIcon;
    this.adSeeDetails = adSeeDetails;
    this.adTitle = adTitle;
    this.audioAdContainer = audioAdContainer;
    this.desContainer = desContainer;
    this.imgContainer = imgContainer;
    this.rank = rank;
  }

  @Override
  @NonNull
  public NativeSelfRenderAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment, if asked for, happens in the next step, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.audio_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemAdBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      id = R.id.ad_close;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_des;
      TextView adDes = ViewBindings.findChildViewById(rootView, id);
      if (adDes == null) {
        break missingId;
      }

      id = R.id.ad_flag;
      TextView adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.ad_icon;
      ShapeableImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_see_details;
      TextView adSeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (adSeeDetails == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // audioAdContainer is not looked up by id: it is the root itself, cast to the container
      // type. findChildViewById searches only the descendants of rootView, so the root could not
      // be found that way, and no null check is needed here.
      NativeSelfRenderAdContainer audioAdContainer = (NativeSelfRenderAdContainer) rootView;

      id = R.id.des_container;
      LinearLayout desContainer = ViewBindings.findChildViewById(rootView, id);
      if (desContainer == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      // rank is the last required child. Missing it still fails the whole bind, even after the
      // eight earlier views were found.
      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The root appears as both the first and the eighth argument, so rootView and
      // audioAdContainer end up identical.
      return new AudioItemAdBinding((NativeSelfRenderAdContainer) rootView, adClose, adDes, adFlag,
          adIcon, adSeeDetails, adTitle, audioAdContainer, desContainer, imgContainer, rank);
    }
    // id still holds the id assigned just before the failing lookup. For example, it is
    // R.id.ad_flag if adClose and adDes were found but adFlag was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
