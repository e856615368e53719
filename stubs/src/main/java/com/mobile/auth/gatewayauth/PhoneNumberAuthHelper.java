// Stand-in for the one-click phone number sign-in SDK (not served; a carrier service that can't run here):
// the environment check, pre-login and token requests all report failure, so the app falls back to its own login.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    private static final String UNAVAILABLE = "one-click sign-in is not available here";

    private final TokenResultListener tokenResultListener;

    private PhoneNumberAuthHelper(TokenResultListener tokenResultListener) {
        this.tokenResultListener = tokenResultListener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        return new InitResult();
    }

    public void preLogin(int timeout, PreLoginResultListener listener) {
        listener.onTokenFailed("", UNAVAILABLE);
    }

    /** Answers on the token listener with a failure TokenRet as JSON, as the listener parses it. */
    public void getAuthToken(int timeout) {
        TokenRet ret = new TokenRet();
        ret.setCode("-1");
        ret.setMsg(UNAVAILABLE);
        tokenResultListener.onTokenFailed(JSON.toJSONString(ret));
    }

    public void quitAuthActivity() {
    }

    public void onDestroy() {
    }
}
