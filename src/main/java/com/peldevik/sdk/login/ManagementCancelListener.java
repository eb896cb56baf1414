/*
 * Same cancel handling as LoginCancelListener, but for ManagementCenterActivity. With a non-empty
 * view stack it shows the slyx_operate_cancelled message and marks the top view as cancelled; with
 * an empty stack it does nothing.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.utils.ResUtil;

class ManagementCancelListener implements DialogInterface.OnCancelListener {
    final ManagementCenterActivity activity;

    ManagementCancelListener(final ManagementCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.activity.viewStack.size() > 0) {
            // Both the message lookup and the resource id use getBaseContext here, while the login
            // variant passes the activity's context field for the id.
            this.activity
                    .showToastMsg(MessageUtil
                            .getString(this.activity.getBaseContext(), ResUtil
                                    .getStringId(this.activity.getBaseContext(),
                                            "slyx_operate_cancelled")));
            ((BaseLayoutView) this.activity.viewStack.peek()).setCancelled(true);
        }
    }
}
