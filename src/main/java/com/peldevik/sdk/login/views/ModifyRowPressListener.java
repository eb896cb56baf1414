/*
 * Gives the modify row of AccountManageView a pressed look: the owner's modifyLayout takes a tint
 * while a finger is down and turns transparent again on release or cancel.
 */
package com.peldevik.sdk.login.views;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ModifyRowPressListener implements View.OnTouchListener{
	/**
	 * The screen whose modifyLayout is tinted; fixed by the constructor.
	 */
	final AccountManageView owner;

	ModifyRowPressListener(AccountManageView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shows a pressed background on modifyLayout between ACTION_DOWN and ACTION_UP or
		// ACTION_CANCEL.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			owner.modifyLayout.setBackgroundColor(0xFFF5F4ED);
		}else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
			owner.modifyLayout.setBackgroundColor(Color.TRANSPARENT);// 当弹起时，将背景修改透明
		}
		// Returns false so the touch still reaches the view's own click handling.
		return false;
	}

}
