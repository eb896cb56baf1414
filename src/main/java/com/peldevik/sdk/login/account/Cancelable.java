/*
 * A single-method contract for work that can be cancelled.
 */
package com.peldevik.sdk.login.account;

public interface Cancelable {
	public void cancel();
}
