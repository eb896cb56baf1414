/*
 * Shows a short toast of the given message against the pay activity when run, packaged as a
 * Runnable that can be posted to the UI thread.
 */
package com.peldevik.sdk.pay;

import android.widget.Toast;

class ToastRunnable implements Runnable
{
    final PayActivity activity;

    final String message;

    ToastRunnable(PayActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
