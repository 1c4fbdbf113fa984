// Stand-in for the ad SDK, an ad service that is not served: it shows a plain placeholder splash.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
