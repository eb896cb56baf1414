package com.peldevik.sdk.login;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final LoginInitCallback callback;

    CancelDialogClickListener(final LoginInitCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancels the notice and drops the activity's reference to it.
     */
    public void onClick(View view) {
        this.callback.activity.noticeDialog.cancel();
        this.callback.activity.noticeDialog = null;
    }
}
