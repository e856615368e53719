// Stand-in for the one-click phone number sign-in SDK (not served): the environment check; no carrier here.
package com.mobile.auth.gatewayauth.model;

public class InitResult {
    private boolean can4GAuth;

    public boolean isCan4GAuth() {
        return can4GAuth;
    }
}
