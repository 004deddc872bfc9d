// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): SDK start settings. The stand-in
// has no ad networks to start, so it keeps none of them.
package com.adroi.polyunion.view;

public class InitSDKConfig {
    public static class Builder {
        public Builder() {
        }

        public Builder AppId(String id) { return this; }
        public Builder TTAppName(String name) { return this; }
        public Builder setHwAppName(String name) { return this; }
        public Builder TTAdLoadingPageTheme(int theme) { return this; }
        public Builder TTAllowDownloadNetworkTypes(int... types) { return this; }
        public Builder debug(boolean b) { return this; }

        public InitSDKConfig build() {
            return new InitSDKConfig();
        }
    }
}
