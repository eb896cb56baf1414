/*
 * Gives the detail row of AccountManageView a pressed look: the owner's detailLayout takes a tint
 * while a finger is down and turns transparent again on release or cancel.
 */
package com.peldevik.sdk.login.views;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class DetailRowPressListener implements View.OnTouchListener{
	/**
	 * The screen whose detailLayout is tinted; fixed by the constructor.
	 */
	final AccountManageView owner;

	DetailRowPressListener(AccountManageView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shows a pressed background on detailLayout between ACTION_DOWN and ACTION_UP or
		// ACTION_CANCEL.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			owner.detailLayout.setBackgroundColor(0xFFF5F4ED);
		}else if(MotionEvent.ACTION_UP==event.getAction() || MotionEvent.ACTION_CANCEL==event.getAction()){
			owner.detailLayout.setBackgroundColor(Color.TRANSPARENT);// 当弹起时，将背景修改透明
		}
		// Returns false so the touch still reaches the view's own click handling.
		return false;
	}

}
