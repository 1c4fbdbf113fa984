// Stand-in for the ad SDK, an ad service that is not served: it shows a plain placeholder splash.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    final String appId;
    final String appName;

    private TTAdConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public static final class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Both options are dropped here; the SDK's config keeps them for init.
         */
        public Builder asyncInit(boolean asyncInit) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId, appName);
        }
    }
}
