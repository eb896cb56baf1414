/*
 * The three outcomes an ActivateCallback can receive from activation.
 */
package com.peldevik.sdk.login.views;

public enum ActivateResult {
	ACTIVATE_SUCCESS, ACTIVATE_FAIL,ACTIVATE_CANCEL
}
