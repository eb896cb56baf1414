/*
 * Runnable that shows the stored message as a toast on ManagementCenterActivity; unlike
 * ShowToastRunnable and ToastRunnable it uses the long duration.
 */
package com.peldevik.sdk.login;

import android.widget.Toast;

class ManagementToastRunnable implements Runnable {
    final ManagementCenterActivity activity;
    final String message;

    ManagementToastRunnable(final ManagementCenterActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
    }
}
