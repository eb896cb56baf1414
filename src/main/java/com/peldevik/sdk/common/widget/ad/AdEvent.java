/*
 * The three outcomes an ad dialog reports through AdDialogListener: shown, clicked or closed.
 */
package com.peldevik.sdk.common.widget.ad;

public enum AdEvent {
    ADVERTISEMENT_DISPLAY_SUCCESS, ADVERTISEMENT_CLICK_SUCCESS, ADVERTISEMENT_CLOSE
}
