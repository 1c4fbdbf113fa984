// Stand-in for the carrier one-click sign-in SDK, a sign-in service that is not served. It signs in
// this device, whose number is DEVICE_NUMBER, with a token that the backend stand-in accepts.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

public final class PhoneNumberAuthHelper {
    public static final String DEVICE_NUMBER = "13800138000";
    private static PhoneNumberAuthHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String secret;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper(listener);
        return instance;
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void checkEnvAvailable(int type) {
    }

    /** Shows the sign-in page (code 600001), then hands over the token (600000). */
    public void getLoginToken(Context context, int timeout) {
        // No page is shown and no carrier is reached: the timeout and context are ignored and both
        // results are posted at once, where the SDK makes a gateway request.
        handler.post(() -> {
            if (listener == null) return;
            if (secret == null || secret.isEmpty()) {
                listener.onTokenFailed(new TokenRet("600017", null).toJson());
                return;
            }
            listener.onTokenSuccess(new TokenRet("600001", null).toJson());
            listener.onTokenSuccess(new TokenRet("600000", "carrier:" + DEVICE_NUMBER).toJson());
        });
    }

    public void quitLoginPage() {
    }
}
