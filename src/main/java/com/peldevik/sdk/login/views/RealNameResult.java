/*
 * Outcomes that a real-name verification attempt reports to its listener.
 */
package com.peldevik.sdk.login.views;

public enum RealNameResult {
	REAL_NAME_SUCCESS,
	REAL_NAME_FAIL,
	REAL_NAME_CANCEL
}
