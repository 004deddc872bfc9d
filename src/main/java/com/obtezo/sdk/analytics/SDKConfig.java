/*
 * Holds the analytics SDK's settings as public final fields, filled by the nested Builder. The
 * Builder constructor takes appId and channel and sets defaults for every other field. Each setter
 * returns the same builder so calls can chain. build() then copies every builder field into a new
 * SDKConfig.
 */
package com.obtezo.sdk.analytics;

import androidx.annotation.Nullable;

import com.obtezo.sdk.core.analytics.api.OAIDProvider;

public class SDKConfig {

    public final boolean logEnabled;

    public final String appId;

    public final boolean catchUncaughtException;

    public final String channel;

    public final PageStatisticsMode pageStatisticsMode;
    @Nullable
    public final OAIDProvider oaidProvider;
    /**
     * Defaults to 30 * 1000L, that is 30,000 ms.
     */
    public final long sessionDurationMillis;

    /**
     * Fields are copied when build() runs, so later setter calls on the same builder do not change
     * this instance.
     */
    public SDKConfig(Builder builder) {
        this.logEnabled = builder.logEnabled;
        this.appId = builder.appId;
        this.catchUncaughtException = builder.catchUncaughtException;
        this.channel = builder.channel;
        this.pageStatisticsMode = builder.pageStatisticsMode;;
        this.oaidProvider = builder.oaidProvider;
        this.sessionDurationMillis = builder.sessionDurationMillis;
    }


    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public static class Builder {

        public boolean logEnabled;
        public boolean catchUncaughtException;

        public PageStatisticsMode pageStatisticsMode;
        public String channel;
        public String appId;
        public OAIDProvider oaidProvider;
        public long sessionDurationMillis;


        /**
         * Defaults: logging off, uncaught-exception catching on, AUTO page mode, no OAID provider
         * and 30-second sessions.
         */
        public Builder(String appId, String channel) {
            this.logEnabled = false;
            this.catchUncaughtException = true;
            this.pageStatisticsMode = PageStatisticsMode.AUTO;
            this.oaidProvider = null;
            this.sessionDurationMillis = 30 *1000L;

            this.appId = appId;
            // A channel that fails the not-blank check is replaced by the fixed label
            // "UNKNOWN_CHANNEL", so channel is never left unset.
            if (StringUtils.isNotBlank(channel)) {
                this.channel = channel;
            }else {
                this.channel = "UNKNOWN_CHANNEL";
            }

        }

        public SDKConfig build(){
            return new SDKConfig(this);
        }

        public Builder enableLog(boolean enable){
            this.logEnabled = enable;
            return this;
        }

        public Builder setCatchUncaughtException(boolean catchUncaughtException) {
            this.catchUncaughtException = catchUncaughtException;
            return this;
        }

        /**
         * Null is accepted and matches the default, leaving the config without a provider.
         */
        public Builder setOaidProvider(OAIDProvider oaidProvider) {
            this.oaidProvider = oaidProvider;
            return this;
        }

        public Builder setPageStatisticsMode(PageStatisticsMode pageStatisticsMode) {
            // A null argument fails both comparisons and leaves the current mode, AUTO by default,
            // unchanged.
            if (pageStatisticsMode == PageStatisticsMode.AUTO || pageStatisticsMode == PageStatisticsMode.MANUAL) {
                this.pageStatisticsMode = pageStatisticsMode;
            }
            return this;
        }

        /**
         * Stored as given with no range check, so zero or negative values pass through.
         */
        public Builder setSessionDurationMills(long sessionDurationMillis){
            this.sessionDurationMillis = sessionDurationMillis;
            return this;
        }


    }


    public enum PageStatisticsMode {
        /**
         * 自动管理页面统计
         */
        AUTO,
        /**
         * 手动管理页面统计
         */
        MANUAL,

    }



}
