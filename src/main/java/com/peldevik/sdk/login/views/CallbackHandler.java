/*
 * Main-thread Handler that runs Runnables sent as message objects, so other threads can have code
 * executed on the UI thread.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * DelayedRunner's handler: runs the Runnable of each message tagged 1000 (WHAT_RUNNABLE) on the
 * main thread.
 */
final class CallbackHandler extends Handler {
    CallbackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        // Messages with any other what value, or with a non-Runnable object, are ignored.
        if (message.what == DelayedRunner.WHAT_RUNNABLE && message.obj instanceof Runnable) {
            ((Runnable) message.obj).run();
        }
    }
}
