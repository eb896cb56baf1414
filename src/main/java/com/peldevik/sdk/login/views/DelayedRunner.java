/*
 * Static helpers that wrap a Runnable in a Message, with what set to WHAT_RUNNABLE and obj set to
 * the Runnable, and hand it to one shared CallbackHandler. The message is sent either one frame
 * later or after a caller-given number of milliseconds. The class cannot be instantiated.
 */
package com.peldevik.sdk.login.views;

import android.os.Handler;
import android.os.Message;

public class DelayedRunner {
    static final int WHAT_RUNNABLE = 1000;
    /**
     * 16 ms is about one frame at 60 frames per second, since 1000 / 60 ≈ 16.7.
     */
    public static final int FRAME_DELAY = 16;
    private static final Handler HANDLER = new CallbackHandler();

    private DelayedRunner() {
        // Throwing means even a reflective call to the constructor creates no instance.
        throw new UnsupportedOperationException();
    }

    /**
     * 发送一个Runnable, 延迟一帧刷新时间
     */
    public static void post(Runnable runnable) {
        Message message = new Message();
        message.what = WHAT_RUNNABLE;
        message.obj = runnable;
        HANDLER.sendMessageDelayed(message, FRAME_DELAY);
    }

    /**
     * 发送一个Runnable，延迟指定时间
     * @param mill 毫秒
     */
    public static void postDelayed(Runnable runnable, long mill) {
        Message message = new Message();
        message.what = WHAT_RUNNABLE;
        message.obj = runnable;
        HANDLER.sendMessageDelayed(message, mill);
    }
}
