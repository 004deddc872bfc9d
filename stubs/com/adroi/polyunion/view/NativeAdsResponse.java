// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): one native ad, self-rendered by the
// app (the stand-in gives no template ads and no images).
package com.adroi.polyunion.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.adroi.polyunion.bean.AdSource;
import java.util.Collections;
import java.util.List;

public class NativeAdsResponse {
    public interface NativeActionListener {
        void onAdClick(String s);

        void onAdShow();

        void onAdClose(String s);

        void onError(String s);

        void onExpressRenderFail(String s);

        void onExpressRenderSuccess(View v, float w, float h);

        void onExpressRenderTimeout();

        void onDislikeDialogShow();

        void onDownloadConfirmDialogDismissed();
    }

    private final String title;
    private NativeActionListener actionListener;
    private boolean destroyed;

    NativeAdsResponse(String title) {
        this.title = title;
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public String getLogoUrl() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "";
    }

    public boolean isExpressAd() {
        return false;
    }

    /** Only template (express) ads render themselves. */
    public void render() {
    }

    /** Only template (express) ads have a view of their own. */
    public View getExpressAdView(Context c) {
        return null;
    }

    /** The ad counts as shown once its view is registered; a click on the view is reported. */
    public void registerNativeClickableView(ViewGroup v) {
        v.setOnClickListener(view -> {
            if (actionListener != null && !destroyed) actionListener.onAdClick("");
        });
        StandInFill.post(() -> {
            if (actionListener != null && !destroyed) actionListener.onAdShow();
        });
    }

    public void setNativeActionListener(NativeActionListener l) {
        actionListener = l;
    }

    /** Only Toutiao ads have a dislike dialog. */
    public void setTTDefaultDislikeDialog(Activity a) {
    }

    public AdSource getAdSource() {
        return AdSource.ADROI;
    }

    public void onResume() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onCloseBtnClicked() {
        destroyed = true;
    }
}
