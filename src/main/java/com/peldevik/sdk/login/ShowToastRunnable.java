/*
 * Runnable that shows the stored message as a short toast on a LoginActivity; ToastRunnable does
 * the same for any Activity.
 */
package com.peldevik.sdk.login;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final LoginActivity activity;
    final String message;

    ShowToastRunnable(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
