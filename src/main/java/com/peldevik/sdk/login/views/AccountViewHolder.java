/*
 * Holds a dropdown row's name text and delete area so recycled rows skip view lookups.
 */
package com.peldevik.sdk.login.views;

import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountViewHolder {
    TextView nameText;
    RelativeLayout deleteLayout;
    final LoginPanelView owner;

    AccountViewHolder(LoginPanelView owner) {
        this.owner = owner;
    }
}
