/*
 * Reports how an activation attempt ended, with a message that is null on success.
 */
package com.peldevik.sdk.login.views;

public interface ActivateCallback {
	public void onActivateResult(ActivateResult result, String message);
}
