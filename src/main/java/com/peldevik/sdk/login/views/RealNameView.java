/*
 * Collects the details for real-name verification and submits them, then either finishes login or
 * hands the outcome to a caller. One constructor carries a LoginResult to report through
 * LoginActivity, the other a RealNameContinueCallback; both go through setup, which stores them,
 * looks up the views and shows only the sections the RealNameSwitch asks for. Submitting validates
 * those sections, disables the button, opens the waiting dialog and starts a RealNameVerifyTask,
 * whose RealNameSubmitListener undoes both and routes the result. The code button starts a
 * countdown driven by VcodeCountdownHandler messages, and back and close follow the switch's
 * requirement.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.RequestType;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.util.VcodeRequest;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.RealNameRequirement;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.utils.ResUtil;

public class RealNameView extends BaseLayoutView implements
		OnClickListener {

	/**
	 * Passed with the handler to VcodeRequest; VcodeCountdownHandler acts only on messages whose
	 * what equals this value.
	 */
	public static final int REQUEST_CODE = 2753952;
	/**
	 * Only the first countdown label uses it; later labels come from handler messages.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	
	BaseActivity activity;
	private EditText phoneEdit;
	private EditText vcodeEdit;
	private EditText usernameEdit;
	private EditText identityCardEdit;
	Button vcodeButton;
	Button submitButton;
	private RelativeLayout vcodeLayout;
	private RelativeLayout antiAddictionLayout;
	private TextView tipsText;
	private ImageView userImg;
	private ImageView identityCardImg;
	private ImageView phoneImg;
	private ImageView vcodeImg;
	private TextView protocolText;

	private LinearLayout termsLayout;
	private ImageView pendingImg;
	/**
	 * Set only by the LoginResult constructor, and used to report login success when callback is
	 * null.
	 */
	LoginResult loginResult = null;
	private RealNameSwitch realNameSwitch;
	/**
	 * When non-null, results go here instead of to LoginActivity.reportLoginSuccess; the
	 * constructors set at most one of callback and loginResult.
	 */
	RealNameContinueCallback callback = null;

	/**
	 * One timestamp serves all buttons, so taps on different buttons also block each other: a code
	 * tap at 10000 ms and a submit at 11500 ms are 1500 ms apart, not over 2000, so the submit is
	 * dropped.
	 */
	private long lastClickTime = 0;
	private VcodeRequest vcodeSender;
	/**
	 * Created during construction, so it uses the Looper of the thread that builds the view.
	 */
	private Handler vcodeHandler = new VcodeCountdownHandler(this);

	/**
	 * Set by startVerify and cleared by RealNameVerifyTask when it ends, which is why it is
	 * package-visible.
	 */
	BaseTask verifyTask;

	public RealNameView(BaseActivity context, RealNameSwitch realNameSwitch,
			LoginResult loginResult) {
		super(context, ResUtil.getLayoutId(context, "slyx_login_realnameview"));
		setup(context, realNameSwitch, loginResult, null);
	}

	public RealNameView(BaseActivity context, RealNameSwitch realNameSwitch,
			RealNameContinueCallback callback) {
		super(context, ResUtil.getLayoutId(context, "slyx_login_realnameview"));
		setup(context, realNameSwitch, null, callback);
	}

	/**
	 * Each call creates and starts a new task and replaces any reference already held in
	 * verifyTask.
	 */
	private void startVerify(Activity context, String mobileNum, String vcode,
			String realName, String certificateNo, RealNameResultListener listener) {
		this.verifyTask = new RealNameVerifyTask(this, context, mobileNum, vcode, realName, certificateNo, listener);
		this.verifyTask.execute();
	}

	/**
	 * The fields must be set first because initViews reads realNameSwitch, and setViewStatus runs
	 * last because it uses layouts that initViews finds.
	 */
	private void setup(BaseActivity context, RealNameSwitch realNameSwitch,
			LoginResult loginResult, RealNameContinueCallback callback) {
		this.activity = context;
		this.realNameSwitch = realNameSwitch;
		this.loginResult = loginResult;
		this.callback = callback;

		initViews();
		setViewStatus(realNameSwitch);
	}

	private void initViews() {
		// An exception at any lookup is only logged, and the views after that point stay null.
		try {
			vcodeLayout = (RelativeLayout) mainView.findViewById(ResUtil
					.getId(getContext(), "slyx_realname_vcode_layout"));
			antiAddictionLayout = (RelativeLayout) mainView
					.findViewById(ResUtil.getId(getContext(),
							"slyx_realname_anti_addiction_layout"));

			userImg = (ImageView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_user_img"));
			identityCardImg = (ImageView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_identity_card_img"));
			phoneImg = (ImageView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_phone_img"));
			vcodeImg = (ImageView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_vcode_img"));

			usernameEdit = (EditText) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_username"));
			identityCardEdit = (EditText) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_identity_card"));
			phoneEdit = (EditText) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_phonenumber_et"));
			vcodeEdit = (EditText) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_vcode_et"));
			
			// Each field's focus listener is given the icon beside that field.
			usernameEdit
					.setOnFocusChangeListener(new SelectedOnFocusListener(
							userImg));
			// IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to a full-screen extract
			// editor, as it can in landscape.
			usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			identityCardEdit
					.setOnFocusChangeListener(new SelectedOnFocusListener(
							identityCardImg));
			identityCardEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			phoneEdit.setOnFocusChangeListener(new SelectedOnFocusListener(
					phoneImg));
			phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
			vcodeEdit
					.setOnFocusChangeListener(new SelectedOnFocusListener(
							vcodeImg));
			vcodeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

			vcodeButton = (Button) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_get_verfiy_code_bt"));
			vcodeButton.setOnClickListener(this);

			submitButton = (Button) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_submit_bt"));
			submitButton.setOnClickListener(this);
			// 阅读协议
			String protocolURL = CsdkBaseInfoStore.getSessionUrl(getContext());
			// The terms row is shown only when the session URL is non-null and non-empty and
			// termsEnabled is nonzero.
			termsLayout = (LinearLayout) this
					.findViewById(ResUtil.getId(getContext(),
							"slyx_reg_terms_layout"));
			if (protocolURL != null && !"".equals(protocolURL)
					&& ConfigFlags.termsEnabled != 0) {
				termsLayout.setVisibility(View.VISIBLE);
			} else {
				termsLayout.setVisibility(View.GONE);
			}

			protocolText = (TextView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_reg_txt_protocal"));
			// A protocol tap comes back to onClick, which opens WebAgreementView.
			protocolText.setOnClickListener(this);
			protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

			tipsText = (TextView) mainView.findViewById(ResUtil.getId(
					getContext(), "slyx_realname_tips"));			
			// The switch's extra text is rendered as HTML.
			tipsText.setText(Html.fromHtml(realNameSwitch.getExtraText()));
		} catch (Exception ex) {
			Logger.error("UI hava a problem");
		}
	}

	/**
	 * Package-visible so VcodeCountdownHandler can restore the button when the countdown reaches
	 * "0".
	 */
	final void resetVcodeButton() {
		vcodeButton.setEnabled(true);
		vcodeButton.setSelected(false);
		vcodeButton
				.setText(MessageUtil.getString(
						getContext(),
						ResUtil.getStringId(getContext(), "slyx_vcode_submit_bt")));
	}
	
	/**
	 * Disables the button at once and shows 60 followed by the slyx_get_vcode_again string, before
	 * any handler message arrives.
	 */
	private void startCountdown() {
		vcodeButton.setEnabled(false);
		vcodeButton.setSelected(true);
		vcodeButton.setText(COUNTDOWN_SECONDS
				+ MessageUtil.getString(
						getContext(),
						ResUtil.getStringId(getContext(), "slyx_get_vcode_again")));
	}

	/**
	 * These checks mirror the submit validation: phone and code are required only when
	 * singleGameFlag is false, and name and ID number only when extraFlag is true.
	 */
	private void setViewStatus(RealNameSwitch realNameSwitch) {
		if (!realNameSwitch.isSingleGameFlag()) {
			vcodeLayout.setVisibility(View.VISIBLE);
		} else {
			vcodeLayout.setVisibility(View.GONE);
		}

		if (realNameSwitch.isExtraFlag()) {
			antiAddictionLayout.setVisibility(View.VISIBLE);
		} else {
			antiAddictionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * NOT_MUST lets the user skip, as success through the callback or reportLoginSuccess with flag
	 * 0, and returns true; MUST with a callback reports false and returns true; MUST without a
	 * callback, and any other requirement, return false.
	 */
	@Override
	public boolean isInterceptBack() {
		boolean handled = true;
		if (RealNameRequirement.NOT_MUST == realNameSwitch.getRequirement()) {
			if (callback != null)
				callback.onFinished(true);
			else
				LoginActivity.reportLoginSuccess(activity, 0, loginResult);
		} else if (RealNameRequirement.MUST == realNameSwitch.getRequirement()) {
			if (callback != null)
				callback.onFinished(false);
			else {
				handled = false;	
			}
		} else {
			handled = false;
		}

		return handled;
	}
	
	@Override
	protected void onAttachedToWindow() {
		// onDetachedFromWindow undoes the title bar, close button and title that are set here.
		activity.showTitleBar(true);
		activity.showTitileCloseButton(true);
		String title = MessageUtil.getString(getContext(),
				ResUtil.getStringId(getContext(), "slyx_realname_title"));
		activity.setTitleDesc(View.VISIBLE, title);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// every click below is ignored within 2 seconds of the previous one
		if (v.getId() == ResUtil.getId(getContext(), "slyx_realname_submit_bt")) {
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				// Inputs are trimmed, so a field of spaces reaches the checks as "".
				String phoneNum = phoneEdit.getText().toString().trim();
				String vcode = vcodeEdit.getText().toString().trim();
				String username = usernameEdit.getText().toString().trim();
				String identityCard = identityCardEdit.getText().toString().trim();
				
					// Example: with singleGameFlag false, a phone entered but no code shows
					// slyx_realname_err1 and sends nothing.
					if (RealNameRequirement.NOT_NEED != realNameSwitch.getRequirement()) {
						if (!realNameSwitch.isSingleGameFlag()) {
							if (StringUtil.isEmpty(phoneNum)
									|| StringUtil.isEmpty(vcode)) {
								String msg = MessageUtil
										.getString(getContext(),
												ResUtil.getStringId(
														getContext(),
														"slyx_realname_err1"));
								activity.showToastMsg(msg);
								return;
							}
						}

						if (realNameSwitch.isExtraFlag()) {
							String msg = MessageUtil.getString(
											getContext(),
											ResUtil.getStringId(getContext(),
													"slyx_realname_err2"));
							if (StringUtil.isEmpty(username)
									|| StringUtil.isEmpty(identityCard)) {
								activity.showToastMsg(msg);
								return;
							}
						}
					}
					

					// With NOT_NEED nothing is validated or sent, and the tap only uses up the
					// 2-second window; otherwise fields in hidden sections are sent as entered.
					if (RealNameRequirement.NOT_NEED != realNameSwitch.getRequirement()) {
						// The button stays disabled until RealNameSubmitListener re-enables it on
						// any result.
						this.submitButton.setEnabled(false);
						activity.showWaitingDialog();
						startVerify(activity, phoneNum, vcode, username, identityCard,
								new RealNameSubmitListener(this));
					}
				
			}
		} else if (v.getId() == ResUtil.getId(getContext(), "slyx_realname_title_close")) {
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				// Same outcomes as isInterceptBack, except MUST without a callback goes back
				// through the activity; other requirements do nothing.
				if (RealNameRequirement.NOT_MUST == realNameSwitch.getRequirement()) {
					if (callback != null)
						callback.onFinished(true);
					else
						LoginActivity.reportLoginSuccess(activity, 0, loginResult);
				} else if (RealNameRequirement.MUST == realNameSwitch.getRequirement()) {
					if (callback != null)
						callback.onFinished(false);
					else
						activity.onBackPressed();
				}
			}
		} else if (v.getId() == ResUtil.getId(getContext(), "slyx_reg_txt_protocal")) {
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;
				activity.pushViewToStack(new WebAgreementView(activity));
			}
		} else if (v.getId() == ResUtil.getId(getContext(),
				"slyx_realname_get_verfiy_code_bt")) {
			if (currentTime - lastClickTime > 2000) {
				lastClickTime = currentTime;

				// Without a network the tap has no visible effect: no countdown and no message.
				if (NetworkUtil.isNetworkAvailable(getContext())) {
					// The countdown starts before the request is sent, and the phone number is
					// passed as typed.
					startCountdown();
					
					vcodeSender = new VcodeRequest();
					String mobile = phoneEdit.getText().toString().trim();
					String token = SessionStore.getToken(this.getContext());
					// The handler and REQUEST_CODE go with the request, so countdown updates come
					// back through VcodeCountdownHandler.
					vcodeSender.requestVcode(activity,token, mobile,
							                   RequestType.MOBILE_AUTHENTUCATION,
							                   vcodeHandler, REQUEST_CODE);			
				}
			}
		}
	}


	@Override
	protected void onDetachedFromWindow() {
		activity.showTitileCloseButton(false);
		activity.showTitleBar(false);
		activity.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}
}
