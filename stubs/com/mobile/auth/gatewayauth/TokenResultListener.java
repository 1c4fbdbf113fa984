// Stand-in for the carrier one-click sign-in SDK, a sign-in service that is not served. It signs in
// this device, whose number is DEVICE_NUMBER, with a token that the backend stand-in accepts.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
