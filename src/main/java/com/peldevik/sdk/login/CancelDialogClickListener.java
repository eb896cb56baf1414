/*
 * Closes the notice dialog that LoginCallback opens on its LoginActivity, then clears the field so
 * the activity no longer holds the dismissed dialog.
 */
package com.peldevik.sdk.login;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final LoginCallback callback;

    CancelDialogClickListener(final LoginCallback callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        this.callback.activity.noticeDialog.cancel();
        this.callback.activity.noticeDialog = null;
    }
}
