/*
 * Wraps the video_item_layout_ad layout, whose root is a NativeSelfRenderAdContainer holding a
 * background image, a flag text, a title and a close icon. Inflate passes the tree to bind, which
 * resolves the children and constructs the binding. The root is exposed twice, as rootView and as
 * adContainer. Fields are final and set once.
 */
package app.binding;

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

public final class VideoItemLayoutAdBinding implements ViewBinding {
    @NonNull
    public final NativeSelfRenderAdContainer rootView;
    @NonNull
    public final ShapeableImageView adBg;
    /**
     * Same object as rootView; bind casts the root itself into this field rather than looking up a
     * child.
     */
    @NonNull
    public final NativeSelfRenderAdContainer adContainer;
    @NonNull
    public final TextView adFlag;
    @NonNull
    public final TextView adTitle;
    @NonNull
    public final ImageView ivClose;

    public VideoItemLayoutAdBinding(@NonNull NativeSelfRenderAdContainer rootView,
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
    public static VideoItemLayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoItemLayoutAdBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives the container root; attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.video_item_layout_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoItemLayoutAdBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = R.id.ad_bg;
            ShapeableImageView adBg = ViewBindings.findChildViewById(rootView, id);
            if (adBg == null) {
                break missingId;
            }

            // The cast sits after the ad_bg lookup, so a missing ad_bg is reported first, while a
            // root of the wrong type throws ClassCastException here before ad_flag is checked.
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

            // Last lookup; if iv_close is absent, id still holds R.id.iv_close and the message
            // names it.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // rootView is cast again for the first argument and adContainer repeats the same
            // reference, so both fields point at one view.
            return new VideoItemLayoutAdBinding((NativeSelfRenderAdContainer) rootView, adBg,
                    adContainer, adFlag, adTitle, ivClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
