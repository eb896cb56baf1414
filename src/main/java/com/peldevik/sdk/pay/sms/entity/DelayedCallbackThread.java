/*
 * Waits delaySeconds on its own thread, then reports result code -100 through
 * PayStatusNotifier.callback, but only if the flag is still true at that moment.
 * setCallbackEnabled(false) from another thread during the wait suppresses the callback, because
 * the flag is volatile.
 */
package com.peldevik.sdk.pay.sms.entity;

import com.peldevik.sdk.pay.smspay.PayStatusNotifier;

public class DelayedCallbackThread extends Thread {

	private int delaySeconds;
	private volatile boolean callbackEnabled;

	public DelayedCallbackThread(int delaySeconds, boolean callbackEnabled) {
		this.delaySeconds = delaySeconds;
		this.callbackEnabled = callbackEnabled;
	}
	
	public void setCallbackEnabled(boolean callbackEnabled) {
		this.callbackEnabled = callbackEnabled;
	}

	@Override
	public void run() {
	    try {
	        // The value is converted to milliseconds; an interrupt during the sleep skips the
	        // callback entirely.
	        Thread.sleep(delaySeconds * 1000);
	        if (callbackEnabled) {
	            PayStatusNotifier.callback.onResult(-100);
	        }
	    } catch (InterruptedException e) {
	        e.printStackTrace();
	    }
	}
	
}
