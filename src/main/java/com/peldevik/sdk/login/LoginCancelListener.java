/*
 * Reacts to a cancelled dialog on LoginActivity. When the activity's view stack has at least one
 * view, it shows the string resource slyx_operate_cancelled through showToastMsg and marks the top
 * view as cancelled. With an empty stack it does nothing.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.utils.ResUtil;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity activity;

    LoginCancelListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.viewStack.size() > 0) {
            this.activity.showToastMsg(MessageUtil.getString(this.activity
                            .getBaseContext(),
                    ResUtil.getStringId(this.activity.context, "slyx_operate_cancelled")));
            ((BaseLayoutView) this.activity.viewStack.peek()).setCancelled(true);
        }
    }
}
