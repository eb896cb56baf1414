/*
 * Holds a SwitchButton so that its performClick can run later wherever this Runnable is posted.
 */
package com.peldevik.sdk.login.views;

final class ClickRunnable implements Runnable {
    final SwitchButton button;
    ClickRunnable(SwitchButton button) {
        this.button = button;
    }

    public void run() {
        button.performClick();
    }
}
