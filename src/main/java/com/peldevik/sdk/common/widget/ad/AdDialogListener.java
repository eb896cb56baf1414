/*
 * Callback contract that an ad dialog uses to report how it ended.
 */
package com.peldevik.sdk.common.widget.ad;

/**
 * Gets the one event that ends an ad dialog.
 */
public interface AdDialogListener {
    public void onAdEvent(AdEvent event);
}
