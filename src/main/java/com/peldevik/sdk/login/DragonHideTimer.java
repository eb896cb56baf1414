package com.peldevik.sdk.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

/**
 * Five-second countdown started on release; only onFinish does any work.
 */
class DragonHideTimer extends CountDownTimer {

	final DragonControllerView controller;

	/**
	 * CountDownTimer constructor
	 * @param millisInFuture    The number of millis in the future from the call
	 *   to {@link #start()} until the countdown is done and {@link #onFinish()}
	 *   is called.
	 * @param countDownInterval The interval along the way to receive
	 *   {@link #onTick(long)} callbacks.
	 */
	DragonHideTimer(DragonControllerView controller, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.controller = controller;
	}

	@Override
	public void onFinish() {

		// do nothing if the controller is not idle or the controller is not
		// attached, or the main menu is showing
		if (!controller.isIdle || !controller.isAttached) {

			return;
		} else if (DragonMenuView.isShowing) {

			return;
		} else {
			// hide the controller in the edge if the controller is not active
			controller.isHidden = true;
			// If the controller is in the right side of the screen, show the
			// border to the right side
			controller.iconLayout.setVisibility(View.GONE);
			controller.hideImg.setVisibility(ImageView.VISIBLE);

			// Right-half balls dock at x = screenWidth. The controller's tap handler moves them
			// back by one icon width when restored.
			if (controller.wmParams.x > controller.screenWidth / 2) {
				controller.setHideDragonIcon(false);
				controller.wmParams.x = controller.screenWidth;

			} else {
				controller.setHideDragonIcon(true);
				controller.wmParams.x = 0;

			}
			// The controller may have left the window since the timer started, so errors are
			// ignored.
			try {
				controller.windowManager.updateViewLayout(controller, controller.wmParams);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * No per-second work.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

}
