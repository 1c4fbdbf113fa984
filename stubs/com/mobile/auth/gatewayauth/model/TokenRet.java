// Stand-in for the carrier one-click sign-in SDK, a sign-in service that is not served. It signs in
// this device, whose number is DEVICE_NUMBER, with a token that the backend stand-in accepts.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRet {
    private final String code;
    private final String token;

    public TokenRet(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public static TokenRet fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new TokenRet(object.optString("code"), object.has("token") ? object.getString("token") : null);
        } catch (JSONException | NullPointerException e) {
            return new TokenRet("", null);
        }
    }

    public String toJson() {
        try {
            JSONObject object = new JSONObject().put("code", code);
            if (token != null) object.put("token", token);
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
