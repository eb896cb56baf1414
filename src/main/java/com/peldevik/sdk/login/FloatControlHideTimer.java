package com.peldevik.sdk.login;

import android.os.CountDownTimer;
import android.view.View;

import com.peldevik.sdk.common.util.Logger;

/**
 * Does its work only on finish: swaps in the hidden icon and snaps the container to a side edge at
 * targetY.
 */
class FloatControlHideTimer extends CountDownTimer {
    final FloatControlView f;
    final int touchX;
    final int targetY;

    FloatControlHideTimer(final FloatControlView floatControlView, final long millisInFuture, final long countDownInterval, final int touchX, final int targetY) {
        super(millisInFuture, countDownInterval);
        this.f = floatControlView;
        this.touchX = touchX;
        this.targetY = targetY;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.f.dragonHideImg.setVisibility(View.VISIBLE);
        this.f.dragonIconLayout.setVisibility(View.INVISIBLE);
        int x;
        // Exactly half width counts as left: with width 1080, touchX 540 gives x=0 and 541 gives
        // the right edge.
        if (this.touchX > this.f.windowWidth / 2) {
            // 动画贴右边停靠
            x = this.f.windowWidth - this.f.dragonHideImg.getWidth();
        } else {
            x = 0;
        }
        // Writes into the shared layoutParams, so those must be the container's current params.
        this.f.layoutParams.x = x;
        this.f.layoutParams.y = this.targetY;
        this.f.linearLayout.setLayoutParams(this.f.layoutParams);
        Logger.debug("postion is ================> x="
                + this.f.layoutParams.x + "; y=" + this.f.layoutParams.y);
        this.f.linearLayout.invalidate();

    }
}
