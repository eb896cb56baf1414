/*
 * Runnable that shows the stored message as a short toast on any Activity, so it also works for
 * callers that are not a LoginActivity, unlike ShowToastRunnable.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(final Activity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
