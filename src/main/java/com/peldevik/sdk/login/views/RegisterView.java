/*
 * A two-step registration screen inside LoginActivity. Step 1 registers a phone number with an SMS
 * verification code, and step 2 registers a username obtained from LoginService through
 * UsernameFetchTask. onAttachedToWindow binds the widgets through initRegisterViews and setRegUi,
 * which also show the input block for the current step. switchToPhoneRegister and
 * switchToCommonRegister change the step. onClick validates the inputs and starts RegisterTask,
 * requests a code through VcodeRequest (CountdownHandler updates the code button from messages
 * carrying REQUEST_CODE), toggles password visibility, or opens WebAgreementView. setCancelled
 * cancels the latest code request and both tasks when they exist.
 */
package com.peldevik.sdk.login.views;

import android.graphics.Paint;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.util.RequestType;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.utils.ResUtil;

public class RegisterView extends BaseLayoutView {
	public static final int DEFAULT_WIDTH = 440, WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * The message what value given to VcodeRequest together with handler. CountdownHandler acts
	 * only on messages carrying it.
	 */
	public static final int REQUEST_CODE = 2753951;
	/**
	 * Shown first on the code button when a countdown starts, as 60 followed by the again-suffix.
	 * Later numbers come only from CountdownHandler messages.
	 */
	private static final int VCODE_WAIT_SECONDS = 60;

	/**
	 * Per view, so each new RegisterView starts hidden, as its password fields do; the next eye tap
	 * toggles from this value.
	 */
	private boolean passwordHidden = true; // 默认密码输入区域是不可见的

	/**
	 * Package-visible because the listener, the handler and both tasks read it directly.
	 */
	LoginActivity loginActivity;
	/**
	 * Each field holds the most recently started task, or null before the first one, so that
	 * setCancelled can reach it.
	 */
	BaseTask registerTask = null, usernameTask = null;

	private View usernameLayout, vcodeLayout;
	/* 步骤 第一步1/第二部2 */
	private int step = 1;
	/* username输入区域 */
	EditText usernameEdit;
	private ImageView usernameIcon;
	/* 密码一输入区域 */
	private EditText newPasswordEdit;
	private ImageView newPasswordIcon;
	/* 密码二输入区域 */
	private EditText confirmPasswordEdit;
	private ImageView confirmPasswordIcon;
	/* 同意《手游用户服务协议》UI */
	private LinearLayout termsLayout;
	private CheckBox agreeCheckBox;
	private TextView protocolText;
	/* 手机号获取验证码区域 */
	private EditText phoneEdit, vcodeEdit;
	private ImageView phoneIcon, vcodeIcon;
	/**
	 * Package-visible so that CountdownHandler can relabel vcodeButton and AgreementCheckListener
	 * can enable or grey out submitButton.
	 */
	Button vcodeButton, submitButton;
	private ImageView eyeIcon;
	/**
	 * Assigned only by UsernameFetchTask on success and sent with every registration by
	 * RegisterTask. It is null until then.
	 */
	String fetchedUsername;
	AccountDatabase accountStore;
	/**
	 * CountdownHandler's constructor uses Handler's no-argument form, so it binds to the looper of
	 * the thread that constructs this view.
	 */
	Handler handler = new CountdownHandler(this);

	/**
	 * Null until the first tap on the code button.
	 */
	private VcodeRequest vcodeRequest;

	/**
	 * Only inflates the layout and stores the activity and account database. The widgets are
	 * looked up later, in onAttachedToWindow.
	 */
	public RegisterView(LoginActivity activity, int width, int height) {
		super(activity, ResUtil.getLayoutId(activity, "slyx_register_view"));
		loginActivity = activity;
		accountStore = AccountDatabase.getInstance(getContext());
	}

	/**
	 * 开始注册
	 */
	private void startRegister(String account, String password, String vcode, int regType) {
		// Without a network only a toast is shown: no task is created and no dialog appears.
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			loginActivity.showToastMsg(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "slyx_no_netwrok_connected")));
		} else {
			// Kept in a field so setCancelled can cancel it.
			registerTask = new RegisterTask(this, account, password, vcode, regType);
			registerTask.execute();
			// RegisterTask's result handler dismisses this dialog as its first step.
			loginActivity.showWaitingDialog();
		}
	}

	/**
	 * 初始化注册view
	 */
	private void initRegisterViews() {
		// Must run first, because it binds usernameEdit, vcodeButton and the phone and code fields
		// that onClick reads.
		setRegUi(step);
		View oldPasswordRow = findViewById(ResUtil.getId(loginActivity, "slyx_modify_pass1"));
		// The layout includes an extra password row that registration hides, leaving only the new
		// and confirm password fields.
		oldPasswordRow.setVisibility(View.GONE);
		newPasswordEdit = (EditText) findViewById(ResUtil.getId(loginActivity, "slyx_modify_new_password_et"));
		newPasswordEdit.setHint(ResUtil.getStringId(loginActivity, "slyx_reg_password_npass"));
		newPasswordEdit.setVisibility(View.VISIBLE);
		newPasswordIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_modify_pass2_img"));
		newPasswordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(newPasswordIcon));
		newPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		confirmPasswordEdit = (EditText) findViewById(ResUtil.getId(loginActivity, "slyx_modify_confirm_password_et"));
		confirmPasswordEdit.setHint(ResUtil.getStringId(loginActivity, "slyx_reg_password_cpass"));
		confirmPasswordIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_modify_pass3_img"));
		confirmPasswordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(confirmPasswordIcon));
		confirmPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		termsLayout = (LinearLayout) findViewById(ResUtil.getId(loginActivity, "slyx_reg_terms_layout"));
		String protocolUrl = CsdkBaseInfoStore.getSessionUrl(loginActivity);
		// The terms row is hidden when there is no session URL or when ConfigFlags.termsEnabled is
		// 0. WebAgreementView loads that same URL.
		if (protocolUrl == null || "".equals(protocolUrl) || ConfigFlags.termsEnabled == 0) {
			termsLayout.setVisibility(View.GONE);
		} else {
			termsLayout.setVisibility(View.VISIBLE);
		}
		protocolText = (TextView) findViewById(ResUtil.getId(loginActivity, "slyx_reg_txt_protocal"));
		protocolText.setOnClickListener(this);
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		submitButton = (Button) findViewById(ResUtil.getId(loginActivity, "slyx_modify_submit_bt"));
		submitButton.setOnClickListener(this);
		eyeIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_modify_eye_img"));
		eyeIcon.setOnClickListener(this);

		agreeCheckBox = (CheckBox) findViewById(ResUtil.getId(loginActivity, "slyx_reg_cb_sele"));
		// Attaching the listener does not fire it, so the submit button keeps its layout-defined
		// state until the box is toggled.
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	/**
	 * 重置vcode按钮
	 */
	final void resetVcodeButton() {
		// Called by CountdownHandler when a "0" message arrives.
		vcodeButton.setEnabled(true);
		vcodeButton.setSelected(false);
		vcodeButton.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "slyx_vcode_submit_bt")));
	}

	/**
	 * 获取验证码后初始化
	 */
	private void startVcodeCountdown() {
		// Disables and marks the button, and shows the starting count. The button does not count
		// down on its own; later numbers arrive as handler messages.
		vcodeButton.setEnabled(false);
		vcodeButton.setSelected(true);
		int vcodeReGetStr = ResUtil.getStringId(loginActivity, "slyx_get_vcode_again");
		vcodeButton.setText(VCODE_WAIT_SECONDS + MessageUtil.getString(getContext(), vcodeReGetStr));
	}

	/**
	 * 初始化user名字输入界面
	 */
	private void setRegUi(int step) {
		// Widgets are looked up and listeners set again on every call, so the method can be
		// repeated on each step switch or attach.
		usernameLayout = findViewById(ResUtil.getId(loginActivity, "slyx_slyx_modify_userifo_layout"));
		usernameEdit = (EditText) findViewById(ResUtil.getId(loginActivity, "slyx_modify_username"));
		usernameIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_modify_user_img"));
		usernameEdit.setOnFocusChangeListener(new SelectedOnFocusListener(usernameIcon));
		usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		vcodeLayout = findViewById(ResUtil.getId(loginActivity, "slyx_slyx_modify_vcode_layout"));
		vcodeButton = (Button) findViewById(ResUtil.getId(loginActivity, "slyx_get_verfiy_code_bt"));
		vcodeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(ResUtil.getId(loginActivity, "slyx_bind_phonenumber_et"));
		phoneIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_bind_phone_img"));
		phoneEdit.setOnFocusChangeListener(new SelectedOnFocusListener(phoneIcon));

		// Runs on every setRegUi call, so a non-empty stored user name overwrites any text already
		// typed in the phone field.
		String uname = SessionStore.getUserName(loginActivity);
		if (uname != null && !uname.equals("")) {
			phoneEdit.setText(uname);
		}

		vcodeEdit = (EditText) findViewById(ResUtil.getId(loginActivity, "slyx_user_account_info_vcode_et"));
		vcodeIcon = (ImageView) findViewById(ResUtil.getId(loginActivity, "slyx_user_account_info_vcode_img"));
		vcodeEdit.setOnFocusChangeListener(new SelectedOnFocusListener(vcodeIcon));
		// Step 1 shows the phone and code block and hides the username block. Any other step does
		// the reverse.
		if (1 == step) {
			vcodeLayout.setVisibility(View.VISIBLE);
			usernameLayout.setVisibility(View.GONE);
		} else {
			vcodeLayout.setVisibility(View.GONE);
			usernameLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setCancelled(boolean isScreenSwitched) {
		if (vcodeRequest != null) {
			vcodeRequest.cancel();
		}
		if (registerTask != null) {
			registerTask.cancel(isScreenSwitched);
		}
		if (usernameTask != null) {
			usernameTask.cancel(isScreenSwitched);
		}
	}

	public void switchToPhoneRegister() {
		// Does nothing when already on step 1. Otherwise the title step indicator changes before
		// the widgets are rebound.
		if (step != 1) {
			loginActivity.showTitleSteps(View.VISIBLE, 1);
			step = 1;
			setRegUi(step);
		}
	}

	public void switchToCommonRegister() {
		if (step != 2) {
			loginActivity.showTitleSteps(View.VISIBLE, 2);
			step = 2;
			setRegUi(step);
			// The step has already switched, so without a network the username block is visible
			// but stays empty. Each switch into step 2 starts a new fetch and replaces
			// usernameTask.
			if (!NetworkUtil.isNetworkAvailable(getContext())) {
				loginActivity.showToastMsg(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "slyx_no_netwrok_connected")));
			} else {
				usernameTask = new UsernameFetchTask(this);
				usernameTask.execute();
				loginActivity.showWaitingDialog();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// Both branches show the title bar and differ only in which step is highlighted. The step
		// labels and widgets are then set before super runs.
		if (1 == step) {
			loginActivity.showTitleBar(true);
			loginActivity.showTitleSteps(View.VISIBLE, 1);
		} else {
			loginActivity.showTitleBar(true);
			loginActivity.showTitleSteps(View.VISIBLE, 2);
		}
		loginActivity.setTitleStep1Content(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "slyx_reg_by_phone")));
		loginActivity.setTitleStep2Content(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "slyx_reg_by_common")));
		initRegisterViews();
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResUtil.getId(loginActivity, "slyx_modify_submit_bt")) {
			// Taps that DeviceUtil.isClickAllowed rejects are ignored.
			if (DeviceUtil.isClickAllowed()) {
				String account;
				// All inputs are trimmed, so leading and trailing spaces never reach validation or
				// the server.
				String password = newPasswordEdit.getText().toString().trim();
				// Stays null for username registration. Only the phone step fills it in.
				String vcode = null;

				String confirmPassword = confirmPasswordEdit.getText().toString().trim();

				int regType;
				// Checks run in order: username, or phone then code, then password, then the
				// match. The first failure shows its toast and stops.
				if (2 == step) {
					account = usernameEdit.getText().toString().trim();
					String vaildateResult = InputValidator.validateUsername(account, getContext());
					// Each validator returns InputValidator.RESULT_OK or a message ready to show.
					if (!vaildateResult.equals(InputValidator.RESULT_OK)) {
						loginActivity.showToastMsg(vaildateResult);
						return;
					}
					regType = RegisterType.REG_TYPE_COMMONE.code;
				} else {
					account = phoneEdit.getText().toString().trim();
					vcode = vcodeEdit.getText().toString().trim();
					String vaildateResult = InputValidator.validatePhone(account, getContext());
					String vaildateResultVcode = InputValidator.validateVerifyCode(vcode, getContext());

					if (!vaildateResult.equals(InputValidator.RESULT_OK)) {
						loginActivity.showToastMsg(vaildateResult);
						return;
					}

					if (!vaildateResultVcode.equals(InputValidator.RESULT_OK)) {
						loginActivity.showToastMsg(vaildateResultVcode);
						return;
					}
					regType = RegisterType.REG_TYPE_PHONE.code;
				}

				String vaildatePwd = InputValidator.validatePassword(password, getContext());
				if (!vaildatePwd.equals(InputValidator.RESULT_OK)) {
					loginActivity.showToastMsg(vaildatePwd);
				} else if (confirmPassword == null || !password.equals(confirmPassword)) {
					loginActivity.showToastMsg(MessageUtil.getString(getContext(), ResUtil.getStringId(loginActivity, "cmge_password_match_error")));
				} else { /* 请求服务器要校验登录信息 */
					startRegister(account, password, vcode, regType);
				}

			}

		} else if (id == ResUtil.getId(loginActivity, "slyx_reg_txt_protocal")) {
			// Each tap pushes a new WebAgreementView, which starts its own page load.
			loginActivity.pushViewToStack(new WebAgreementView(loginActivity));
		} else if (id == ResUtil.getId(loginActivity, "slyx_modify_eye_img")) {
			/* 显示隐藏的密码 */
			if (!passwordHidden) { /* 隐藏新、确认密码 */
				passwordHidden = true;
				eyeIcon.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(loginActivity, "slyx_eye_off")));
				newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else { /* 显示新、确认密码 */
				passwordHidden = false;
				eyeIcon.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(loginActivity, "slyx_eye_on")));
				// HideReturnsTransformationMethod shows the typed characters in both password
				// fields at once.
				newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		} else if (id == ResUtil.getId(loginActivity, "slyx_get_verfiy_code_bt")) { /* 手机获取验证 */
			if (DeviceUtil.isClickAllowed()) {
				// Replaces the field, so setCancelled cancels only the latest request.
				vcodeRequest = new VcodeRequest();
				// The username field's text is sent along with the mobile number, whatever the
				// current step.
				String account = usernameEdit.getText().toString().trim();
				String mobile = phoneEdit.getText().toString().trim();
				String vaildateResult = InputValidator.validatePhone(mobile, loginActivity);
				if (!vaildateResult.equals(InputValidator.RESULT_OK)) {
					loginActivity.showToastMsg(vaildateResult);
					return;
				}
				// The countdown label is set as soon as the request is issued, not when it
				// succeeds. Only resetVcodeButton, called from CountdownHandler, re-enables the
				// button.
				vcodeRequest.requestVcode(loginActivity, account, mobile, RequestType.RVCODE_REG_PHONE_TYPE, handler, REQUEST_CODE);
				startVcodeCountdown();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes onAttachedToWindow by clearing both step labels and hiding the step indicator and
		// the title bar.
		loginActivity.setTitleStep1Content("");
		loginActivity.setTitleStep2Content("");
		loginActivity.showTitleSteps(View.GONE, 0);
		loginActivity.showTitleBar(false);
		super.onDetachedFromWindow();
	}

}
