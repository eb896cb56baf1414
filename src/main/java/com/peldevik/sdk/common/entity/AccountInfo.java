/*
 * Plain mutable holder for one stored account's name, password, status and auto-login choice.
 */
package com.peldevik.sdk.common.entity;

/**
 * A stored account offered for login.
 */
public class AccountInfo {
    /**
     * The no-argument constructor leaves every field at these defaults, and the three-argument one
     * leaves autoLogin false.
     */
    public String userName = "";
    public String password = "";
    public int status = 0;
    public boolean autoLogin = false;

    public AccountInfo() {
    }

    public AccountInfo(String userName, String password, int status) {
        this.userName = userName;
        this.password = password;
        this.status = status;
    }
}
