// Stand-in for the ad SDK, an ad service that is not served: it shows a plain placeholder splash.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /** Answers on the main thread, as the SDK does; an app id is required. */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adConfig.appId)) {
                callback.fail(4000, "app id is empty");
            } else {
                config = adConfig;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        if (config == null) throw new IllegalStateException("TTAdSdk is not initialised");
        return SplashAdNative::new;
    }
}
