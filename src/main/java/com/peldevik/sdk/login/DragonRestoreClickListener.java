/*
 * Restores the dragon icon from its hidden edge state on click by showing the icon layout, hiding
 * the edge image and asking the FloatControlView to re-show the dragon.
 */
package com.peldevik.sdk.login;

import android.view.View;
import android.widget.ImageView;

/**
 * The click listener for the restore button of dragon
 *
 */
class DragonRestoreClickListener implements View.OnClickListener {

	final FloatControlView floatControl;

	DragonRestoreClickListener(FloatControlView floatControl) {
		this.floatControl = floatControl;
	}

	@Override
	public void onClick(View v) {
		int[] cLoc = new int[2];
		floatControl.controlView.getLocationInWindow(cLoc);
		floatControl.dragonIconLayout.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the image's space in the layout while it is not drawn.
		floatControl.dragonHideImg.setVisibility(ImageView.INVISIBLE);
		floatControl.showhideDragon();
	}

}
