/*
 * Receives the verification outcome, a failure message and the returned login flag.
 */
package com.peldevik.sdk.login.views;

public interface RealNameResultListener {
  void onRealNameResult(RealNameResult result, String errorMessage, int flag);
}
