/*
 * Binds the audio_item_new layout, a LinearLayout row. The row has cover and image containers, a
 * ShapeableImageView, TextViews for title, description, duration, counts and rank, a
 * VoisePlayingIcon, a play image, an llSettingTool LinearLayout and further TextViews. Callers use
 * inflate to create a fresh row or bind to wrap one already inflated. Both paths end in bind,
 * which resolves nineteen children in declaration order. Every child is required: the first one
 * absent makes bind throw NullPointerException with that view's resource name, so a partly filled
 * binding is never returned.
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

import com.ixvirex.ringtone.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.eltavo.ringtone.widget.VoisePlayingIcon;

public final class AudioItemNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioCoverBg;

  @NonNull
  public final FrameLayout audioImgContainer;

  @NonNull
  public final TextView audioItemAword;

  @NonNull
  public final TextView audioItemCount;

  @NonNull
  public final TextView audioItemDes;

  @NonNull
  public final TextView audioItemDesDur;

  @NonNull
  public final LinearLayout audioItemDesLayout;

  @NonNull
  public final ShapeableImageView audioItemImg;

  @NonNull
  public final ImageView audioItemListeneImg;

  @NonNull
  public final TextView audioItemTitle;

  /**
   * Typed as VoisePlayingIcon, so the view at this id must be that class or a subclass. A mismatch
   * throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final VoisePlayingIcon audioPlayIcon;

  @NonNull
  public final ImageView audioPlayImg;

  @NonNull
  public final TextView audioSetColorring;

  @NonNull
  public final LinearLayout llSettingTool;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView tvSetAlarm;

  @NonNull
  public final TextView tvSetNotify;

  @NonNull
  public final TextView tvSetRingtone;

  @NonNull
  public final TextView tvSetSms;

  public AudioItemNewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout audioCoverBg,
      @NonNull FrameLayout audioImgContainer, @NonNull TextView audioItemAword,
      @NonNull TextView audioItemCount, @NonNull TextView audioItemDes,
      @NonNull TextView audioItemDesDur, @NonNull LinearLayout audioItemDesLayout,
      @NonNull ShapeableImageView audioItemImg, @NonNull ImageView audioItemListeneImg,
      @NonNull TextView audioItemTitle, @NonNull VoisePlayingIcon audioPlayIcon,
      @NonNull ImageView audioPlayImg, @NonNull TextView audioSetColorring,
      @NonNull LinearLayout llSettingTool, @NonNull TextView rank, @NonNull TextView tvSetAlarm,
      @NonNull TextView tvSetNotify, @NonNull TextView tvSetRingtone, @NonNull TextView tvSetSms) {
    // Each field is final and assigned once here, so a binding refers to the same views for its
    // whole lifetime.
    this.rootView = rootView;
    this.audioCoverBg = audioCoverBg;
    this.audioImgContainer = audioImgContainer;
    this.audioItemAword = audioItemAword;
    this.audioItemCount = audioItemCount;
    this.audioItemDes = audioItemDes;
    this.audioItemDesDur = audioItemDesDur;
    this.audioItemDesLayout = audioItemDesLayout;
    this.audioItemImg = audioItemImg;
    this.audioItemListeneImg = audioItemListeneImg;
    this.audioItemTitle = audioItemTitle;
    this.audioPlayIcon = audioPlayIcon;
    this.audioPlayImg = audioPlayImg;
    this.audioSetColorring = audioSetColorring;
    this.llSettingTool = llSettingTool;
    this.rank = rank;
    this.tvSetAlarm = tvSetAlarm;
    this.tvSetNotify = tvSetNotify;
    this.tvSetRingtone = tvSetRingtone;
    this.tvSetSms = tvSetSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes on the root element until the
    // row is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root. With attachToParent true the root is added
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an audio_item_new tree that has already been inflated, for example one inflated
   * elsewhere, and resolves its children without inflating again.
   */
  @NonNull
  public static AudioItemNewBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id holding the first view that was not found.
    int id;
    missingId: {
      // The lookups run in field order. Reordering them only changes which id is reported when
      // several are missing.
      id = R.id.audio_cover_bg;
      FrameLayout audioCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (audioCoverBg == null) {
        break missingId;
      }

      id = R.id.audio_img_container;
      FrameLayout audioImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioImgContainer == null) {
        break missingId;
      }

      id = R.id.audio_item_aword;
      TextView audioItemAword = ViewBindings.findChildViewById(rootView, id);
      if (audioItemAword == null) {
        break missingId;
      }

      id = R.id.audio_item_count;
      TextView audioItemCount = ViewBindings.findChildViewById(rootView, id);
      if (audioItemCount == null) {
        break missingId;
      }

      id = R.id.audio_item_des;
      TextView audioItemDes = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDes == null) {
        break missingId;
      }

      id = R.id.audio_item_des_dur;
      TextView audioItemDesDur = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDesDur == null) {
        break missingId;
      }

      id = R.id.audio_item_des_layout;
      LinearLayout audioItemDesLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioItemDesLayout == null) {
        break missingId;
      }

      id = R.id.audio_item_img;
      ShapeableImageView audioItemImg = ViewBindings.findChildViewById(rootView, id);
      if (audioItemImg == null) {
        break missingId;
      }

      id = R.id.audio_item_listene_img;
      ImageView audioItemListeneImg = ViewBindings.findChildViewById(rootView, id);
      if (audioItemListeneImg == null) {
        break missingId;
      }

      id = R.id.audio_item_title;
      TextView audioItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioItemTitle == null) {
        break missingId;
      }

      id = R.id.audio_play_icon;
      VoisePlayingIcon audioPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIcon == null) {
        break missingId;
      }

      id = R.id.audio_play_img;
      ImageView audioPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayImg == null) {
        break missingId;
      }

      id = R.id.audio_set_colorring;
      TextView audioSetColorring = ViewBindings.findChildViewById(rootView, id);
      if (audioSetColorring == null) {
        break missingId;
      }

      // Each lookup searches every descendant of the root, so the TextViews after llSettingTool
      // are found whether or not they sit inside it.
      id = R.id.ll_setting_tool;
      LinearLayout llSettingTool = ViewBindings.findChildViewById(rootView, id);
      if (llSettingTool == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_set_alarm;
      TextView tvSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAlarm == null) {
        break missingId;
      }

      id = R.id.tv_set_notify;
      TextView tvSetNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNotify == null) {
        break missingId;
      }

      id = R.id.tv_set_ringtone;
      TextView tvSetRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRingtone == null) {
        break missingId;
      }

      // tv_set_sms is the last lookup; the binding is built only after it succeeds.
      id = R.id.tv_set_sms;
      TextView tvSetSms = ViewBindings.findChildViewById(rootView, id);
      if (tvSetSms == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If the layout's root were another type, this throws
      // ClassCastException rather than the missing-view error.
      return new AudioItemNewBinding((LinearLayout) rootView, audioCoverBg, audioImgContainer,
          audioItemAword, audioItemCount, audioItemDes, audioItemDesDur, audioItemDesLayout,
          audioItemImg, audioItemListeneImg, audioItemTitle, audioPlayIcon, audioPlayImg,
          audioSetColorring, llSettingTool, rank, tvSetAlarm, tvSetNotify, tvSetRingtone, tvSetSms);
    }
    // Example: if the first fourteen views resolve and rank is missing, id is R.id.rank here and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
