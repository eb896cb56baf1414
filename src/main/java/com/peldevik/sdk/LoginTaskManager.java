/*
 * Process-wide singleton that holds a reference to the current InitTask. isRunning and cancel act
 * on that reference, which the task itself clears when it ends.
 */
package com.peldevik.sdk;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;

public class LoginTaskManager {
	BaseTask task = null;

	private static LoginTaskManager instance = null;

	public static synchronized LoginTaskManager getInstance() {
		if (instance == null) {
			instance = new LoginTaskManager();
		}
		return instance;
	}

	public synchronized void start(final Activity activity, final boolean quiet, final boolean forceLogin,
			final InitCallback callback) {
		// Overwrites any earlier reference without touching that task.
		task = new InitTask(this, activity, forceLogin, quiet, callback);
		task.execute();
	}

	public boolean isRunning() {
		// Returns false when no task is held, including after InitTask has cleared itself.
		return task != null ? task.isRunning() : false;
	}

	public void cancel() {
		if (task != null) {
			task.cancel(true);
		}
	}
}
