/*
 * Holds a SwitchButton and a fixed checked value, so that setChecked can run later wherever this
 * Runnable is posted.
 */
package com.peldevik.sdk.login.views;

class CheckedRunnable implements Runnable {
    final SwitchButton button;
    final boolean checked;
    CheckedRunnable(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }
    public void run() {
        button.setChecked(checked);
    }
}
