/*
 * Shows the phone bind form inside a BaseActivity. The phone-number constructor instead shows a
 * screen stating which phone is already bound. The get-code button checks the phone, asks a
 * VcodeRequest to send a code and starts a countdown whose updates come back through
 * ResendHandler. Submit checks all fields and runs a BindPhoneTask. In change-bind mode a notice
 * with the masked old phone appears and the title bar shows two steps. Attaching and detaching set
 * and clear the host's title bar.
 */
package com.peldevik.sdk.login.views;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.util.RequestType;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 
 * 功能: 绑定/换绑手机号
 */
public class BindPhoneView extends BaseLayoutView {
	/**
	 * The count shown when a countdown starts. Later counts arrive as handler messages.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	/**
	 * The Message.what value handed to VcodeRequest, which ResendHandler matches to tell countdown
	 * updates apart from other messages.
	 */
	public static final int WHAT_COUNTDOWN = 753951;
	/**
	 * Static, so it is shared by every instance. Attaching sets it false and detaching sets it
	 * true.
	 */
	public static boolean isDetached = false;

	ImageView userIcon, phoneIcon, codeIcon;
	TextView changeBindText;
	EditText usernameEdit;
	EditText phoneEdit;
	EditText codeEdit;
	EditText extraEdit;
	Button getCodeButton;
	Button submitButton;
	LinearLayout changeBindLayout;
	BaseActivity activity;
	/**
	 * The default Handler constructor binds this handler to the looper of the thread that builds
	 * the view.
	 */
	Handler handler = new ResendHandler(this);
	BaseTask bindTask = null;
	/**
	 * BindPhoneTask cancels this after a successful bind when it is set.
	 */
	AsyncTask countdownTask = null;
	boolean isChangingBind = false;
	/**
	 * maskedPhone replaces the x placeholder in the change-bind notice.
	 */
	String unbindInfo, maskedPhone;
	VcodeRequest codeSender;
	private String boundPhone = "";
	private TextView alreadyBoundText = null;

	public BindPhoneView(BaseActivity context) {
		super(context, ResUtil.getLayoutId(context, "slyx_bind_phone_view"));
		this.activity = context;
		this.isChangingBind = false;

		initViews();
	}

	/**
	 * Uses the done layout and skips initViews, so the form fields stay null. Only the bound-phone
	 * message is filled in.
	 */
	public BindPhoneView(BaseActivity ctx, String phoneNumber) {
		super(ctx, ResUtil.getLayoutId(ctx, "slyx_bind_phone_view_done"));
		this.activity = ctx;
		this.isChangingBind = false;
		this.boundPhone = phoneNumber;
		showBoundPhone();
	}

	/**
	 * isDoubleBind switches on change-bind mode, which changes both the notice and the title
	 * layout.
	 */
	public BindPhoneView(BaseActivity ctx, boolean isDoubleBind, String unbindInfo, String maskedPhone) {
		super(ctx, ResUtil.getLayoutId(ctx, "slyx_bind_phone_view"));
		this.activity = ctx;
		this.isChangingBind = isDoubleBind;
		this.unbindInfo = unbindInfo;
		this.maskedPhone = maskedPhone;

		initViews();
	}

	private void showBoundPhone() {
		alreadyBoundText = (TextView) this.findViewById(ResUtil.getId(activity, "slyx_already_binded_dis_msg"));
		String template = MessageUtil.getString(activity, ResUtil.getStringId(activity, "slyx_already_finish_binding_phone"));
		// replace swaps every x in the template. For example, "Bound to x" with phone 123 becomes
		// "Bound to 123".
		String msg = template.replace("x", boundPhone);
		alreadyBoundText.setText(msg);
	}

	private void initViews() {
		// 提交操作
		submitButton = (Button) findViewById(ResUtil.getId(activity, "slyx_bind_submit_btn"));
		submitButton.setOnClickListener(this);

		// 获取验证码按钮
		getCodeButton = (Button) findViewById(ResUtil.getId(activity, "slyx_get_verfiy_code_bt"));
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);

		// 用户姓名
		usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_bind_username_et"));
		// The username comes from the stored session token and is locked, so submit always checks
		// that stored value.
		usernameEdit.setText(SessionStore.getToken(activity));
		usernameEdit.setEnabled(false);

		// 标识用户登录
		userIcon = (ImageView) findViewById(ResUtil.getId(activity, "slyx_bind_user_img"));
		userIcon.setSelected(true);
		// 手机图标
		phoneIcon = (ImageView) findViewById(ResUtil.getId(activity, "slyx_bind_phone_img"));
		// 手机编辑框
		phoneEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_bind_phonenumber_et"));
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

		// 验证码
		codeIcon = (ImageView) findViewById(ResUtil.getId(activity, "slyx_bind_vcode_img"));
		codeEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_bind_code_et"));
		codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));

		// 换绑信息
		changeBindText = (TextView) findViewById(ResUtil.getId(activity, "slyx_change_bind_dis_msg"));
		changeBindLayout = (LinearLayout) findViewById(ResUtil.getId(activity, "slyx_change_bind_dis_layout"));
		if (isChangingBind) {
			changeBindLayout.setVisibility(View.VISIBLE);
			String msg = MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "cmge_change_bind_info"));
			msg = msg.replace("x", maskedPhone);
			changeBindText.setText(msg);
		} else {
			changeBindLayout.setVisibility(View.GONE);
		}

		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen edit mode,
		// so the form stays visible while typing.
		usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}

	/**
	 * 校验输入后提交绑定请求。
	 */
	private void submitBindPhone() {
		String username = usernameEdit.getText().toString().trim();
		String usernameCheckResult = InputValidator.validateUsername(username, getContext());
		// The checks run in this order: username, phone, code, network. The first failure shows
		// its message and stops, so no task is started.
		if (!usernameCheckResult.equals(InputValidator.RESULT_OK)) {
			activity.showToastMsg(usernameCheckResult);
			return;
		}

		// 校验手机号是否正确
		String phoneNumberStr = phoneEdit.getText().toString().trim();
		String phoneCheckResult = InputValidator.validatePhone(phoneNumberStr, getContext());
		if (!phoneCheckResult.equals(InputValidator.RESULT_OK)) {
			activity.showToastMsg(phoneCheckResult);
			return;
		}

		// 校验验证码是否正确
		String vcodeStr = codeEdit.getText().toString().trim();
		String verifyCodeCheckResult = InputValidator.validateVerifyCode(vcodeStr, getContext());
		if (!verifyCodeCheckResult.equals(InputValidator.RESULT_OK)) {
			activity.showToastMsg(verifyCodeCheckResult);
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			activity.showToastMsg(MessageUtil.getString(getContext(),
					ResUtil.getStringId(activity, "slyx_no_netwrok_connected")));
			return;
		}

		// Kept in a field so that setCancelled can cancel the task while it is still running.
		bindTask = new BindPhoneTask(this, username, phoneNumberStr, vcodeStr);
		bindTask.execute();
		// The waiting dialog is dismissed in BindPhoneTask.onBindResult or in setCancelled.
		activity.showWaitingDialog();
	}

	/**
	 * Puts the button back to enabled and unselected, with the send-code label. ResendHandler
	 * calls this when the count reaches 0.
	 */
	final void resetSendButton() {
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);
		getCodeButton.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_vcode_submit_bt")));
	}

	private void startCountdown() {
		getCodeButton.setEnabled(false);
		getCodeButton.setSelected(true);
		// The label is the count followed by the again-text, for example 60 plus that text.
		// ResendHandler then replaces the count with each later value.
		getCodeButton.setText(COUNTDOWN_SECONDS + MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_get_vcode_again")));
	}

	/**
	 * Cancels whichever of the bind task and the code request exist, then closes the wait dialog
	 * so it cannot stay open.
	 */
	@Override
	public void setCancelled(boolean cancel) {
		if (bindTask != null)
			bindTask.cancel(cancel);

		if (codeSender != null)
			codeSender.cancel();

		activity.cancelWaitingDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		isDetached = false;
		activity.showTitleBar(true);
		// Change-bind mode shows two title steps, unbind and then bind. Plain bind shows one title
		// text instead.
		if (isChangingBind) {
			activity.showTitleSteps(View.VISIBLE, 2);
			activity.setTitleStep1Content(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_unbind_title")));
			activity.setTitleStep2Content(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_bind_title")));
		} else {
			activity.setTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_bind_title")));
		}

		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// DeviceUtil.isClickAllowed gates both buttons against quick repeated taps.
		if (id == ResUtil.getId(activity, "slyx_bind_submit_btn")) {
			if (DeviceUtil.isClickAllowed())
				submitBindPhone();
		} else if (id == ResUtil.getId(activity, "slyx_get_verfiy_code_bt")) {
			String username = usernameEdit.getText().toString().trim();
			String phoneNumberStr = phoneEdit.getText().toString().trim();
			// 校验手机号是否正确
			String phoneResult = InputValidator.validatePhone(phoneNumberStr, activity);
			if (!phoneResult.equals(InputValidator.RESULT_OK)) {
				activity.showToastMsg(phoneResult);
				return;
			}

			// Once validatePhone has passed, these empty checks stop without a toast.
			if (phoneNumberStr == null || phoneNumberStr.equals(""))
				return;
			if (username == null || username.equals(""))
				return;

			if (DeviceUtil.isClickAllowed()) {
				// A new VcodeRequest replaces the earlier one, so setCancelled only reaches the
				// latest request.
				codeSender = new VcodeRequest();
				codeSender.requestVcode(activity, username, phoneNumberStr, RequestType.RVCODE_BIND_PHONE_TYPE, handler,
						WHAT_COUNTDOWN);
				// The countdown starts as soon as the request is made, without waiting for any
				// reply.
				startCountdown();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		isDetached = true;
		activity.showTitleBar(false);

		// Clears whichever title form onAttachedToWindow set, chosen by the same isChangingBind
		// flag.
		if (!isChangingBind) {
			activity.setTitleDesc(View.GONE, "");
		} else {
			activity.showTitleSteps(View.GONE, 0);
			activity.setTitleStep1Content("");
			activity.setTitleStep2Content("");
		}

		super.onDetachedFromWindow();
	}
}
