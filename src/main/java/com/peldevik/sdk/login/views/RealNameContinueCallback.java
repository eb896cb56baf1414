/*
 * Told true when the real-name step may be passed, false otherwise.
 */
package com.peldevik.sdk.login.views;

public interface RealNameContinueCallback {
  void onFinished(boolean success);
}
