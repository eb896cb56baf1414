package com.peldevik.sdk.login.views;

final class PollRunnable implements Runnable {
    final SwitchButton button;
    PollRunnable(SwitchButton button) {
        this.button = button;
    }

    public void run() {
        // repeat one animation step per frame while the switch is animating
        if (button.animating) {
            button.doAnimation();
            // Reposts every frame; polling ends at the first run after animating is false.
            DelayedRunner.post(this);
        }
    }
}
