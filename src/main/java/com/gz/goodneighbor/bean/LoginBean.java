/*
 * Holds one login's state as a Serializable object with plain getters and setters. That state is
 * the account name, the password, the remember-password and auto-login flags, whether login
 * succeeded, and an int login type.
 */
package com.gz.goodneighbor.bean;

import com.gz.goodneighbor.mvp_m.constant.UserContants;

import java.io.Serializable;

/**
 * 登陆 bean
 */
public class LoginBean implements Serializable {

    /**
     * With a fixed serialVersionUID, earlier serialized copies stay readable as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 8797794873592629183L;

    private String loginName;//账号
    private String loginPassword;//密码
    /**
     * This flag is a boxed Boolean, unlike the other flags, so it is null until set and
     * getRememberPassword can return null. Unboxing that null into a boolean throws a
     * NullPointerException.
     */
    private Boolean rememberPassword;//是否记住密码
    private boolean autoLogin;//是否自动登陆
    private boolean Logged;//是否已经成功登录

    /**
     * Both constructors start with the account-login type read from UserContants, because the
     * four-argument constructor never sets loginType.
     */
    private int loginType = UserContants.INSTANCE.getLOGIN_TYPE_ACCOUNT();

    public LoginBean() {
    }

    /**
     * Logged stays false and loginType keeps its default.
     */
    public LoginBean(String loginName, String loginPassword, Boolean rememberPassword,
                     boolean autoLogin) {
        this.loginName = loginName;
        this.loginPassword = loginPassword;
        this.rememberPassword = rememberPassword;
        this.autoLogin = autoLogin;
    }

    public Boolean getRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(Boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getLogged() {
        return Logged;
    }

    public void setLogged(boolean logged) {
        Logged = logged;
    }


    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * isAutoLogin returns the same field as getAutoLogin, and isLogged returns the same field as
     * getLogged.
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isLogged() {
        return Logged;
    }
}
