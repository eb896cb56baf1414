/*
 * Password change modes whose value goes to changePassword as updateType.
 */
package com.peldevik.sdk.login.views;

/**
 * 修改密码更新方式
 *
 */
public enum UpdateType {

    UPDATE_TYPE_COMMON(1), UPDATE_TYPE_FIND_PASS_PHONE(2);

    public int value;

    UpdateType(int val) {
        this.value = val;
    }

}
