/*
 * Shows a newly issued username and password in a horizontal layout and finishes the login once
 * the user dismisses it. The constructor stores the login result, type and mode. buildView then
 * inflates the layout, fills both text fields, and makes this view the click listener for the
 * confirm button and the cancel icon. onClick treats both controls the same way: it passes this
 * view to ScreenshotUtil, returns to the login screen for one login type, and then calls
 * LoginActivity.handleLoginSucceeded with the stored values.
 */
package com.peldevik.sdk.login.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.ScreenshotUtil;
import com.peldevik.sdk.utils.ResUtil;

public class AccountInfoView extends BaseLayoutView implements View.OnClickListener {
	private LoginActivity activity;
	private LoginResult loginResult = null;
	private int loginType;
	private Button accountButton = null;

	/**
	 * Not read in this class; it is passed unchanged to handleLoginSucceeded.
	 */
	private int mode = 0;

	public AccountInfoView(LoginActivity context, String username, String password, LoginResult loginResult,
			int loginType, int mode) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);

		this.activity = context;
		this.loginResult = loginResult;
		this.loginType = loginType;
		this.mode=mode;

		// buildView also assigns accountButton as a side effect.
		View childLayout = buildView(context, username, password, loginResult);
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		childLayout.setLayoutParams(contentLayoutParams);
		addView(childLayout);
	}

	private View buildView(LoginActivity context, String username, String password, LoginResult loginResult) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View loginLayout = inflater.inflate(ResUtil.getLayoutId(context, "slyx_account_info_view"), null);
		TextView nameTextView = (TextView) loginLayout.findViewById(ResUtil.getId(context, "slyx_account_info_account"));
		TextView passwordTextView = (TextView) loginLayout.findViewById(ResUtil.getId(context, "slyx_account_info_password"));

		nameTextView.setText(username);
		passwordTextView.setText(password);

		// 取消窗口
		ImageView cancelView=(ImageView)loginLayout.findViewById(ResUtil.getId(context, "slyx_account_info_cancel"));
		cancelView.setOnClickListener(this);

		accountButton = (Button) loginLayout.findViewById(ResUtil.getId(context, "slyx_user_account_info_btn"));
		accountButton.setOnClickListener(this);

		return loginLayout;
	}

	@Override
	public void onClick(View view) {
		// Cancel and confirm take the same path, so closing the window never aborts the login, and
		// the screenshot is taken before the activity goes back.
		if (view.getId() == ResUtil.getId(getContext(), "slyx_user_account_info_btn")
				|| view.getId() == ResUtil.getId(activity, "slyx_account_info_cancel")) {

			// 保存截图到相册
			ScreenshotUtil.saveScreenshotToGallery(activity, this);

			// For loginType 1 the activity first goes back and refreshes its login view. Any other
			// type goes straight to handleLoginSucceeded.
			if (1 == loginType) {
				activity.onBackPressed();
				activity.refreshLoginView();
			}

			LoginActivity.handleLoginSucceeded(activity, loginResult, loginType, mode);
		}
	}
}
