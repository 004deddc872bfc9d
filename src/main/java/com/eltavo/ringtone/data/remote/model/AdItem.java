/*
 * Serializable ad slot record that pairs an untyped native ad response with its adapter position,
 * a refresh type and an audio length.
 */
package com.eltavo.ringtone.data.remote.model;

import java.io.Serializable;

public final class AdItem implements Serializable {
    /**
     * Typed as Object, so readers must cast it to the concrete response type themselves.
     */
    private Object nativeAdsResponse;

    private int positionInAdapter;

    /**
     * refreshType and audioLength start at -1 until a setter runs, while positionInAdapter starts
     * at 0 like any unset int.
     */
    private int refreshType = -1;

    private int audioLength = -1;

    public final int getAudioLength() {
        return this.audioLength;
    }

    public final Object getNativeAdsResponse() {
        return this.nativeAdsResponse;
    }

    public final int getPositionInAdapter() {
        return this.positionInAdapter;
    }

    public final int getRefreshType() {
        return this.refreshType;
    }

    public final void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public final void setNativeAdsResponse(Object nativeAdsResponse) {
        this.nativeAdsResponse = nativeAdsResponse;
    }

    public final void setPositionInAdapter(int positionInAdapter) {
        this.positionInAdapter = positionInAdapter;
    }

    public final void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
