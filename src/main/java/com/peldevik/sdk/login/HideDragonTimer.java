/*
 * A countdown that does nothing on each tick. When it finishes, it shows the hidden image in place
 * of the full icon layout and docks the floating control at the left or right edge at the stored
 * target Y. It writes into the FloatControlView's shared layoutParams, so it must finish before
 * later touch handling re-reads them.
 */
package com.peldevik.sdk.login;

import android.os.CountDownTimer;
import android.view.View;

import com.peldevik.sdk.common.util.Logger;

class HideDragonTimer extends CountDownTimer {
    final FloatControlView floatControl;
    final int touchX;
    final int targetY;

    HideDragonTimer(final FloatControlView floatControlView, final long millisInFuture, final long countDownInterval, final int touchX, final int targetY) {
        super(millisInFuture, countDownInterval);
        this.floatControl = floatControlView;
        this.touchX = touchX;
        this.targetY = targetY;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.floatControl.dragonHideImg.setVisibility(View.VISIBLE);
        this.floatControl.dragonIconLayout.setVisibility(View.INVISIBLE);
        int x;
        // A touchX past the middle docks to the right: with a 1080 window and a 40 pixel hidden
        // image, x becomes 1040. A touchX at or left of 540 gives x 0.
        if (this.touchX > this.floatControl.windowWidth / 2) {
            // 动画贴右边停靠
            x = this.floatControl.windowWidth - this.floatControl.dragonHideImg.getWidth();
        } else {
            x = 0;
        }
        this.floatControl.layoutParams.x = x;
        this.floatControl.layoutParams.y = this.targetY;
        this.floatControl.linearLayout.setLayoutParams(this.floatControl.layoutParams);
        Logger.debug("postion is ================> x="
                + this.floatControl.layoutParams.x + "; y=" + this.floatControl.layoutParams.y);
        this.floatControl.linearLayout.invalidate();

    }
}
