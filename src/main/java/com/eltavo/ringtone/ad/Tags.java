/*
 * Serializable holder of four string tags with plain getters and setters.
 */
package com.eltavo.ringtone.ad;

import java.io.Serializable;

public final class Tags implements Serializable {
    /**
     * All four fields start as empty strings, so a getter returns null only after its setter was
     * passed null.
     */
    private String channel = "";

    private String custom = "";

    private String osVersion = "";

    private String phoneModel = "";

    public final String getChannel() {
        return this.channel;
    }

    public final String getCustom() {
        return this.custom;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final String getPhoneModel() {
        return this.phoneModel;
    }

    /**
     * Setters store the value as given, with no checks or trimming.
     */
    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setCustom(String custom) {
        this.custom = custom;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
