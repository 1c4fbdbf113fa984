// Stand-in for the ad SDK, an ad service that is not served: it shows a plain placeholder splash.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
