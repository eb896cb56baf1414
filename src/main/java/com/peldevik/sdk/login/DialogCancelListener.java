/*
 * Cancel listener for a dialog: when the dialog is cancelled it sets the shared static flag
 * LoginPanelView.sLoginShown to true, and it keeps the host activity it was built with in owner.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;

import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.login.views.LoginPanelView;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final BaseActivity owner;

    DialogCancelListener(BaseActivity dialogHost) {
        owner = dialogHost;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LoginPanelView.sLoginShown = true;
    }
}
