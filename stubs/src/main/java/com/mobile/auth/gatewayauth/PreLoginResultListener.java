// Stand-in for the one-click phone number sign-in SDK (not served): the pre-login answer.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
