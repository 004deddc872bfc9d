/*
 * Binds the views of the fragment_audio_tab_main layout, whose root is a CoordinatorLayout, to
 * typed final fields. Both inflate overloads go through bind. bind checks ten children by id in a
 * fixed order and builds the binding only when every one is present; otherwise it throws with the
 * resource name of the first one that is absent. Nothing here sets up the views beyond finding
 * them, so adapters, listeners and text come from the caller after binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;
import com.eltavo.ringtone.widget.LineDotIndicatorView;
import com.eltavo.ringtone.widget.NestedScrollableHost;

public final class AudioTabMainBinding implements ViewBinding {
  /**
   * This is the layout root that was passed to bind, held under the type it was cast to, and
   * getRoot returns it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 audioBanner;

  @NonNull
  public final RecyclerView audioContent;

  @NonNull
  public final LinearLayout audioHeader;

  @NonNull
  public final LinearLayout audioHotLayout;

  @NonNull
  public final NestedScrollableHost bannerLayout;

  @NonNull
  public final TextView douyinAudio;

  @NonNull
  public final TextView hotAudio;

  @NonNull
  public final LineDotIndicatorView indicatorView;

  @NonNull
  public final TextView messageAudio;

  @NonNull
  public final TextView newAudio;

  /**
   * The constructor only stores its arguments and checks none of them, so a caller who builds the
   * binding directly must supply non-null views of the right types.
   */
  public AudioTabMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 audioBanner, @NonNull RecyclerView audioContent,
      @NonNull LinearLayout audioHeader, @NonNull LinearLayout audioHotLayout,
      @NonNull NestedScrollableHost bannerLayout, @NonNull TextView douyinAudio,
      @NonNull TextView hotAudio, @NonNull LineDotIndicatorView indicatorView,
      @NonNull TextView messageAudio, @NonNull TextView newAudio) {
    this.rootView = rootView;
    this.audioBanner = audioBanner;
    this.audioContent = audioContent;
    this.audioHeader = audioHeader;
    this.audioHotLayout = audioHotLayout;
    this.bannerLayout = bannerLayout;
    this.douyinAudio = douyinAudio;
    this.hotAudio = hotAudio;
    this.indicatorView = indicatorView;
    this.messageAudio = messageAudio;
    this.newAudio = newAudio;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent with attach false, so the root comes back detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; when attachToParent is true the root is added below
    // instead, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_audio_tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioTabMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Each step overwrites id before its lookup, so at any break id names the view just missed.
    // For example, if audio_banner through banner_layout are found and douyin_audio is not, id is
    // R.id.douyin_audio, and hot_audio through new_audio are never searched.
    missingId: {
      id = R.id.audio_banner;
      ViewPager2 audioBanner = ViewBindings.findChildViewById(rootView, id);
      if (audioBanner == null) {
        break missingId;
      }

      id = R.id.audio_content;
      RecyclerView audioContent = ViewBindings.findChildViewById(rootView, id);
      if (audioContent == null) {
        break missingId;
      }

      id = R.id.audio_header;
      LinearLayout audioHeader = ViewBindings.findChildViewById(rootView, id);
      if (audioHeader == null) {
        break missingId;
      }

      id = R.id.audio_hot_layout;
      LinearLayout audioHotLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioHotLayout == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      NestedScrollableHost bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.douyin_audio;
      TextView douyinAudio = ViewBindings.findChildViewById(rootView, id);
      if (douyinAudio == null) {
        break missingId;
      }

      id = R.id.hot_audio;
      TextView hotAudio = ViewBindings.findChildViewById(rootView, id);
      if (hotAudio == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      LineDotIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.message_audio;
      TextView messageAudio = ViewBindings.findChildViewById(rootView, id);
      if (messageAudio == null) {
        break missingId;
      }

      id = R.id.new_audio;
      TextView newAudio = ViewBindings.findChildViewById(rootView, id);
      if (newAudio == null) {
        break missingId;
      }

      // This point is reached only when all ten lookups returned a view; the root cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new AudioTabMainBinding((CoordinatorLayout) rootView, audioBanner, audioContent,
          audioHeader, audioHotLayout, bannerLayout, douyinAudio, hotAudio, indicatorView,
          messageAudio, newAudio);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the view and does not show a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
