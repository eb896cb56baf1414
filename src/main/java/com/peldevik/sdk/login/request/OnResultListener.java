/*
 * Single-method callback that receives a needActivate flag.
 */
package com.peldevik.sdk.login.request;

public interface OnResultListener {
    void onResult(boolean needActivate);
}
