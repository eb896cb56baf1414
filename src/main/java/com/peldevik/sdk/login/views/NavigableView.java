/*
 * Drives the forgotten-password screen, with only one of its two step layouts visible at a time.
 * The submit button either checks step 1 and advances, or in step 2 validates the new password and
 * runs a BaseTask that calls LoginService off the UI thread. A VcodeRequest posts countdown
 * messages to the main-thread handler, which enables the code button again at zero. The step field
 * survives detach and reattach, and setCancelled stops both background jobs.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.util.RequestType;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Reset a forgotten password in two steps, switched by the title steps (goBack, goNext) or the
 * submit button: 1, the account, its bound phone and an SMS code; 2, the new password twice. The
 * change goes to the server as UPDATE_TYPE_FIND_PASS_PHONE with the phone in the old-password
 * slot and the code in the last; on success the account is saved with its new password.
 */
public class NavigableView extends BaseLayoutView {
	/**
	 * The what code given to VcodeRequest and checked by the handler; only its equality matters.
	 */
	private static final int WHAT_COUNTDOWN = 2753953;

	final LoginActivity activity;
	/**
	 * The current step, 1 or 2. It is kept in a field so that onAttachedToWindow can show the same
	 * step again when the view returns.
	 */
	private int step = 1;
	private final View phoneStep, passwordStep;
	private final EditText usernameEdit, phoneEdit, vcodeEdit, passwordEdit, confirmEdit;
	private final Button vcodeButton, submitButton;
	private VcodeRequest vcodeRequest;
	private BaseTask task;

	/**
	 * Bound to the main looper, so handleMessage may touch the buttons even when the message was
	 * sent from another thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_COUNTDOWN) {
				// msg.obj is the remaining count. Its text "0" ends the countdown; any other
				// value, e.g. 42, is shown before the "again" label.
				if ("0".equals(msg.obj.toString())) {
					vcodeButton.setEnabled(true);
					vcodeButton.setText(string("slyx_vcode_submit_bt"));
				} else {
					vcodeButton.setText(msg.obj + string("slyx_get_vcode_again"));
				}
			}
		}
	};

	public NavigableView(LoginActivity activity) {
		super(activity, ResUtil.getLayoutId(activity, "slyx_find_password_view"));
		this.activity = activity;
		phoneStep = findViewById(ResUtil.getId(activity, "slyx_slyx_modify_vcode_layout"));
		passwordStep = findViewById(ResUtil.getId(activity, "slyx_slyx_pass_new_confirm_layout"));
		usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_modify_username"));
		phoneEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_bind_phonenumber_et"));
		vcodeEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_user_account_info_vcode_et"));
		passwordEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_modify_new_password_et"));
		confirmEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_modify_confirm_password_et"));
		vcodeButton = (Button) findViewById(ResUtil.getId(activity, "slyx_get_verfiy_code_bt"));
		vcodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(ResUtil.getId(activity, "slyx_modify_submit_bt"));
		submitButton.setOnClickListener(this);
	}

	private String string(String name) {
		return MessageUtil.getString(getContext(), ResUtil.getStringId(activity, name));
	}

	private String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	/**
	 * Shows the check's message and answers false when it failed.
	 */
	private boolean check(String result) {
		if (!result.equals(InputValidator.RESULT_OK)) {
			activity.showToastMsg(result);
			return false;
		}
		return true;
	}

	/**
	 * Sets the step first, then the visible layout, the submit label and the title's step marker,
	 * so all four agree.
	 */
	private void showStep(int step) {
		this.step = step;
		phoneStep.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
		passwordStep.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
		submitButton.setText(string(step == 1 ? "slyx_find_pass_next" : "slyx_find_pass_submit"));
		activity.showTitleSteps(View.VISIBLE, step);
	}

	public void goBack() {
		showStep(1);
	}

	/**
	 * Goes on to the new password once the account, phone and code are filled in.
	 */
	public void goNext() {
		// The checks run in order and stop at the first failure, so only one toast shows; for
		// example, a bad username means the phone and code are never checked.
		if (check(InputValidator.validateUsername(text(usernameEdit), getContext()))
				&& check(InputValidator.validatePhone(text(phoneEdit), getContext()))
				&& check(InputValidator.validateVerifyCode(text(vcodeEdit), getContext()))) {
			showStep(2);
		}
	}

	/**
	 * Reads all five fields, trimmed, at the moment of submit; only the password and its
	 * confirmation are validated here, and the network check comes last.
	 */
	private void submit() {
		final String username = text(usernameEdit);
		final String phone = text(phoneEdit);
		final String vcode = text(vcodeEdit);
		final String password = text(passwordEdit);
		if (!check(InputValidator.validatePassword(password, getContext()))) {
			return;
		}
		if (!password.equals(text(confirmEdit))) {
			activity.showToastMsg(string("cmge_password_match_error"));
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			activity.showToastMsg(string("slyx_no_netwrok_connected"));
			return;
		}
		// Held in a field so setCancelled can stop it; the final locals above let the task use the
		// inputs after submit returns.
		task = new BaseTask() {
			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			protected Object doInBackground() {
				return LoginService.getInstance(activity).changePassword(username, phone, password, vcode,
						UpdateType.UPDATE_TYPE_FIND_PASS_PHONE.value);
			}

			@Override
			protected void onPostExecute(Object result) {
				onPasswordReset((BaseResult) result, username, password);
			}
		};
		task.execute();
		activity.showWaitingDialog();
	}

	/**
	 * Every outcome first closes the waiting dialog. A null result means there was no reply, and a
	 * nonzero code shows the server's message. Code 0 stores the account with the new password and
	 * the current time, then leaves the screen.
	 */
	void onPasswordReset(BaseResult result, String username, String password) {
		activity.cancelWaitingDialog();
		if (result == null) {
			activity.showToastMsg(string("slyx_netwrok_error"));
		} else if (result.code != 0) {
			activity.showToastMsg(result.message);
		} else {
			AccountManager.saveLoginAccount(activity, username, password, System.currentTimeMillis());
			activity.showToastMsg(string("slyx_modify_password_ok"));
			activity.popViewFromStackWithUpdatedContent();
			activity.refreshLoginView();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResUtil.getId(activity, "slyx_modify_submit_bt")) {
			// In step 1 the button only advances, with no click throttle; in step 2 a send needs
			// DeviceUtil.isClickAllowed() to answer true.
			if (step == 1) {
				goNext();
			} else if (DeviceUtil.isClickAllowed()) {
				submit();
			}
		} else if (id == ResUtil.getId(activity, "slyx_get_verfiy_code_bt") && DeviceUtil.isClickAllowed()
				&& check(InputValidator.validatePhone(text(phoneEdit), getContext()))) {
			// A new VcodeRequest is made on each click, and only the latest one is held, so only
			// that one is cancelled by setCancelled.
			vcodeRequest = new VcodeRequest();
			vcodeRequest.requestVcode(activity, text(usernameEdit), text(phoneEdit),
					RequestType.RVCODE_FIND_PASS_TYPE, handler, WHAT_COUNTDOWN);
			// The button stays disabled until the handler sees the count reach 0; the label shows
			// 60 until the first message arrives.
			vcodeButton.setEnabled(false);
			vcodeButton.setText(60 + string("slyx_get_vcode_again"));
		}
	}

	@Override
	public void setCancelled(boolean cancelled) {
		// Either job may be null if the user never asked for a code or never submitted.
		if (vcodeRequest != null) {
			vcodeRequest.cancel();
		}
		if (task != null) {
			task.cancel(cancelled);
		}
		activity.cancelWaitingDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		activity.showTitleBar(true);
		activity.setTitleStep1Content(string("slyx_find_pass_step1"));
		activity.setTitleStep2Content(string("slyx_find_pass_step2"));
		// Reapplies the stored step so the layouts, button label and title marker match once the
		// title has been rebuilt above.
		showStep(step);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		activity.setTitleStep1Content("");
		activity.setTitleStep2Content("");
		activity.showTitleSteps(View.GONE, 0);
		activity.showTitleBar(false);
		super.onDetachedFromWindow();
	}
}
