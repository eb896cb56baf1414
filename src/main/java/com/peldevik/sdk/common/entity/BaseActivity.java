/*
 * Abstract Activity that must implement every LoginView host method, plus showing or hiding the
 * title's close button.
 */
package com.peldevik.sdk.common.entity;

import android.app.Activity;

import com.peldevik.sdk.common.dialog.LoginView;

public abstract class BaseActivity extends Activity implements LoginView
{
	/***
	 * <b>功能描述:</b>设置是否显示title左侧的按钮
	 * @param show
	 */
	public abstract void showTitileCloseButton(boolean show);
}
