/*
 * Handles one request at a time: requestVcode cancels any previous thread, then a new thread asks
 * LoginService for the code and, on success, sleeps and posts the countdown itself. The thread
 * field is the only state that requestVcode and cancel share, and cancel works by interrupting
 * that thread. fetchBitmap is a separate, blocking download helper.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.utils.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Asks the backend to send an SMS code, off the UI thread, then counts down: once a second it
 * posts Message(what, the seconds left as text) to the caller's handler, from "59" to "0" (the
 * caller shows "60" itself). A refused or failed request is toasted and posts "0" at once.
 */
public class VcodeRequest {

    private Thread thread = null;

    public void requestVcode(final Context context, final String account, final String phone, final int type,
            final Handler handler, final int what) {
        cancel();
        final LoginService service = LoginService.getInstance(context);
        thread = new Thread() {
            @Override
            public void run() {
                BaseResult result = service.requestVcode(account, phone, type);
                // A cancel during the blocking request stops the thread here, before any toast or
                // message.
                if (isInterrupted()) {
                    return;
                }
                if (result == null || result.code != 0) {
                    // Shows the server's text when there is any; otherwise shows the resource
                    // slyx_netwrok_error.
                    final String message = result != null && !StringUtil.isEmpty(result.message) ? result.message
                            : MessageUtil.getString(context, ResUtil.getStringId(context, "slyx_netwrok_error"));
                    // A toast needs the main looper, and this worker thread has none.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Sends the same final value that a finished countdown sends.
                    handler.obtainMessage(what, "0").sendToTarget();
                    return;
                }
                // Runs 60 rounds: "59" is sent after 1 s and "0" after 60 s.
                for (int seconds = 59; seconds >= 0; seconds--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // sleep throws when cancel interrupts it, which ends the countdown without
                        // a final message.
                        return;
                    }
                    handler.obtainMessage(what, String.valueOf(seconds)).sendToTarget();
                }
            }
        };
        thread.start();
    }

    /**
     * Stops the request and the countdown; no more messages are posted.
     */
    public void cancel() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Downloads an image; null when it can't be had.
     */
    public static Bitmap fetchBitmap(String url) {
        try {
            // A malformed url is also an IOException, so it gives null too. An image the decoder
            // cannot read makes decodeStream return null.
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed whether decoding worked or not.
                in.close();
            }
        } catch (IOException e) {
            Logger.log(e);
            return null;
        }
    }
}
