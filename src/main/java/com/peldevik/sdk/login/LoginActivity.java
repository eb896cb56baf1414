/*
 * Runs the SDK login flow, either as a quick-login dialog shown over the caller's activity or as
 * this full-screen activity. The static entry points store the caller's callback and flags in
 * static fields, then either show the dialog or launch this activity. On create, the activity
 * either opens the real-name view from an intent extra, or checks permissions and shows the start
 * screen (which checks the network and hands off to LoginTaskManager) or, with direct login, the
 * login panel. Screens are BaseLayoutView objects kept on viewStack: pushing shows the new top,
 * back pops it, and an empty stack reports a quit. Success goes through handleLoginSucceeded,
 * which may add activation or real-name steps before reportLoginSuccess answers the callback with
 * code 0.
 */
package com.peldevik.sdk.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.LoginTaskManager;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.ContactInfo;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.LoginResultParcelable;
import com.peldevik.sdk.common.entity.RealNameRequirement;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.login.views.ActivateDialog;
import com.peldevik.sdk.login.views.LoginPanelView;
import com.peldevik.sdk.login.views.LoginPopupView;
import com.peldevik.sdk.login.views.RealNameView;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String THEME_EXTRA = "THEME";
	private static final String OPEN_TYPE_EXTRA = "OPEN_TYPE";
	private static final int REAL_NAME_OPEN_TYPE = 1000;
	private static final String REAL_NAME_RESULT_EXTRA = "REAL_NAME_LOGIN_RESULT";
	/**
	 * Shared by every instance and by the static helpers; set in startLogin, read when reporting
	 * success or quit, and not cleared when the activity finishes.
	 */
	static ILoginCallback callback = null;
	/**
	 * Copied from startLogin's isQuickLogin and passed on to LoginTaskManager.start in
	 * checkNetworkAndInit.
	 */
	static boolean quickLoginEnabled = false;
	/**
	 * Read from the THEME extra in checkPermissionsAndInit; when true, updateContent gives the
	 * login panel the translucent background color.
	 */
	static boolean isTranslucentTheme = false;
	/**
	 * Kept static so onBackPressed, on whichever instance, can swallow back presses while the
	 * activation dialog is showing.
	 */
	static ActivateDialog activateDialog = null;
	
	/**
	 * When true, showStartView skips session clearing and the start screen, and onUserQuit leaves
	 * SdkConfig.isLoggedIn unchanged.
	 */
	public static boolean directLogin = false;
	
	Context context = null;
	Button confirmButton;
	
	private LinearLayout titleBar;
	ImageView backButton;
	ImageView titleCloseButton;

	private View rootView;
	PackageManager packageManager;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the BaseLayoutView screens; only the top one is shown in contentScroll. The stack is
	 * raw, so peek results are cast by the callers.
	 */
	Stack viewStack = new Stack();
	/**
	 * One instance reused for every screen added to contentScroll, so each screen fills the
	 * container.
	 */
	private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
	private ScrollView contentScroll = null;
	private Dialog waitingDialog = null;
	TextView displayText;
	ImageView rotateImage = null;
	private RotateAnimation rotateAnimation = null;
	/**
	 * Filled by bindStartViews from the "cmge_hotline" string with every "x" replaced by the
	 * number; stays empty when no number is found.
	 */
	String hotlineNumber = "";
	String qqNumber = "";
	private TextView hotlineText, qqText;
	private LoginPanelView loginView;
	private TextView titleDesc;
	private LinearLayout titleSteps;
	private Button step1Button;
	private Button step2Button;
	PayNoticeDialog noticeDialog;

	/**
	 * antiAddiction is stored on the result before the callback so the receiver sees it.
	 * isLoggedIn is only set when a callback exists, and only a LoginActivity is finished, so a
	 * caller activity showing the quick-login dialog stays open.
	 */
	public static void reportLoginSuccess(Activity activity, int antiAddiction,
			LoginResult result) {
		result.antiAddiction = antiAddiction;
		if (callback != null) {
			SdkConfig.isLoggedIn = true;
			callback.callback(0, "SUCCEEDED", result);
		} else {
			Logger.log("logincallback is null");
		}
		if (activity != null && activity instanceof LoginActivity) {
			Logger.log("succesFinish LoginActivity Finished");
			activity.finish();
		}
	}

	/**
	 * The dialog is pinned to the top edge, full width, with content height and 0.7 alpha. Its
	 * content is a LoginPopupView that gets the account, password and callback. When the decor
	 * view is null the dialog is built but never shown.
	 */
	private static void showQuickLoginDialog(final Activity activity,
			final int loginType, final String account, final String password,
			final boolean quickLogin, final ILoginCallback callback,
			final boolean isTranslucentTheme) {
		View mainView = activity.getWindow().getDecorView();
		Dialog quickLoginDialog = new Dialog(
				activity,
				ResUtil.getStyleId(activity, "slyx_quick_login_dialog"));
		LoginPopupView quickLoginView = new LoginPopupView(activity, loginType,
				quickLoginDialog, account, password, quickLogin, callback,
				isTranslucentTheme);
		quickLoginView.setFocusable(true);// 设置可获得焦点
		quickLoginView.setFocusableInTouchMode(true);// 设置触摸模式下可获得焦点

		if (mainView != null) {
			quickLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			quickLoginDialog.setContentView(quickLoginView);// 为dialog设置布局
			Window window = quickLoginDialog.getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();// 获得dialog布局

			int width = WindowManager.LayoutParams.MATCH_PARENT;
			int height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setGravity(Gravity.TOP);
			params.x = 0;// 显示位置x坐标
			params.y = 0;// 显示位置y坐标
			params.width = width;// 设置宽
			params.height = height;// 设置高

			params.alpha = 0.7f;// 设置透明度
			window.setAttributes(params);// 设置布局属性到dialog窗口
			quickLoginDialog.show();
		}
	}

	/**
	 * A null activity does nothing, so the callback is not called. An activateType of 1 shows the
	 * activation dialog, whose listener carries the switch data, result and antiAddiction on to
	 * the next step. Any other value reports success at once when real-name is not required or
	 * already verified, and otherwise shows the real-name view first.
	 */
	public static void handleLoginSucceeded(Activity activity,
			LoginResult result, int activateType, int antiAddiction) {
		if (activity != null) {
			RealNameSwitch switchData = new RealNameSwitch();
			switchData.loadFromPrefs(activity);
			if (1 == activateType) {
				Logger.log("notifyLoginSucceeded ActivateDialog");
				activateDialog = new ActivateDialog(activity,
						new ActivateResultListener(switchData, activity,
								result, antiAddiction));
				activateDialog.show();
			} else {
				Logger.log("notifyLoginSucceeded");
				if (RealNameRequirement.NOT_NEED == switchData.getRequirement()
						|| switchData.isVerified(activity)) {
					reportLoginSuccess(activity, antiAddiction, result);
				} else {
					showRealNameView(activity, result);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public static void postToast(final Activity activity, String msg) {
		// Null or whitespace-only messages are dropped; the toast is posted to the UI thread so
		// this may be called from any thread.
		if (activity != null && msg != null && !msg.trim().isEmpty()) {
			activity.runOnUiThread(new ToastRunnable(activity, msg));
		}
	}

	public static synchronized void login(final Activity activity,
			final boolean isQuickLogin, final boolean isDirectLogin,
			final ILoginCallback callback, final boolean isTranslucentTheme) {
		// The device's auto-login setting becomes the dialog flag, which decides whether a
		// quick-login dialog may be offered.
		startLogin(activity, isQuickLogin, isDirectLogin, callback,
				DeviceUtil.isAutoLoginEnabled(activity), isTranslucentTheme);
	}

	/**
	 * Nothing happens unless both activity and callback are non-null. A quick-login dialog is only
	 * offered when not in direct login, dialog is true and a network is available. A last login
	 * type other than 1 uses the stored third-party id with an empty password; type 1 needs a
	 * saved account whose username and password both pass InputValidator. In every other case,
	 * including an empty third-party id, the code falls through and starts this activity.
	 */
	public static synchronized void startLogin(final Activity activity,
			final boolean isQuickLogin, final boolean isDirectLogin,
			final ILoginCallback callback, boolean dialog,
			final boolean isTranslucentTheme) {
		if (activity != null && callback != null) {
			// extFlags receives the number of saved accounts, for example 3 when three accounts
			// are stored.
			CsdkBaseInfoStore.extFlags = AccountDatabase.getInstance(activity)
					.getAllAccounts().size();
			LoginActivity.callback = callback;
			directLogin = isDirectLogin;
			quickLoginEnabled = isQuickLogin;

			if (!directLogin && dialog && NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
				int loginType = CsdkBaseInfoStore.getLastLoginType(activity);
				if (1 != loginType && dialog) {
					String thirdUserName = CsdkBaseInfoStore
							.getLastLoginThirdId(activity);// 上次第三方登录的id
					if (!TextUtils.isEmpty(thirdUserName)) {

						showQuickLoginDialog(activity, loginType,
								thirdUserName, "", isQuickLogin, callback,
								isTranslucentTheme);
						return;
					}

				} else {

					AccountInfo loginAccount = AccountManager
							.getLoginAccount(activity);
					String username = null;
					String password = null;
					if (loginAccount != null) {
						username = loginAccount.userName;
						password = loginAccount.password;
					}
					if (InputValidator.RESULT_OK == InputValidator
							.validateUsername(username, activity)
							&& InputValidator.RESULT_OK == InputValidator
									.validatePassword(password, activity)) {
						showQuickLoginDialog(activity,
								1, username, password,
								isQuickLogin, callback, isTranslucentTheme);
						return;
					}
				}
			}

			// The theme is passed as an extra because checkPermissionsAndInit reads it back into
			// the static field on create.
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra(THEME_EXTRA, isTranslucentTheme);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}

	/**
	 * Returns true when the permission is already granted. A missing permission is always added to
	 * the list, but the method still returns true when the system says a rationale should be
	 * shown, for example after one earlier denial; only in the other missing case does it return
	 * false.
	 */
	private boolean addPermissionIfNeeded(List permissionsList, String permission) {
		boolean result = true;
		if (ContextCompat.checkSelfPermission(this, permission)
				!= PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			result = false;
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Inside a LoginActivity the real-name view is pushed onto the current stack. From any other
	 * activity, a new LoginActivity is started with open type 1000 and the result as a parcelable,
	 * and onCreate routes that to showRealNameFromIntent.
	 */
	static void showRealNameView(Activity activity, LoginResult result) {
		if (activity != null) {
			Logger.log("doRealNameView");

			if (activity instanceof LoginActivity) {
				RealNameSwitch switchData = new RealNameSwitch();
				switchData.loadFromPrefs(activity);
				RealNameView realNameView = new RealNameView(
						((LoginActivity) activity), switchData, result);
				((LoginActivity) activity).pushViewToStack(realNameView);
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(OPEN_TYPE_EXTRA, REAL_NAME_OPEN_TYPE);
				LoginResultParcelable loginResultParcelable = new LoginResultParcelable(
						result);
				intent.putExtra(REAL_NAME_RESULT_EXTRA, loginResultParcelable);
				activity.startActivity(intent);
			}
		}

	}

	private void showRealNameFromIntent() {
		// This binds the title bar and contentScroll, which pushViewToStack needs, and leaves the
		// login panel under the real-name view, so back returns to the panel.
		showLoginContent();
		RealNameSwitch switchData = new RealNameSwitch();
		switchData.loadFromPrefs(this);
		Intent intent = this.getIntent();
		LoginResultParcelable resultParcelable = intent
				.getParcelableExtra(REAL_NAME_RESULT_EXTRA);
		RealNameView realNameView = new RealNameView(LoginActivity.this,
				switchData, resultParcelable);
		pushViewToStack(realNameView);
	}

	private void checkPermissionsAndInit() {
		Intent intent = getIntent();
		// The theme must be read before any screen is built, because updateContent and the login
		// panel both use it.
		LoginActivity.isTranslucentTheme = intent.getBooleanExtra(
				THEME_EXTRA, false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// When a request was made, showStartView waits for onRequestPermissionsResult instead
			// of running here.
			if (requestStartupPermissions()) {
				showStartView();
			}
		} else {
			showStartView();
		}
	}

	private void showStartView() {
		if (directLogin) {
			showLoginContent();
		} else {
			SessionStore.clearSession(context);
			bindStartViews();
			checkNetworkAndInit();
		}
	}

	/**
	 * Swaps in the start layout and fills the contact lines. Each number comes from DeviceUtil's
	 * contact info first and from the manifest meta-data second. String.replace substitutes every
	 * "x" character in the template string.
	 */
	private void bindStartViews() {
		setContentView(ResUtil.getLayoutId(context,
				"slyx_start_view"));

		displayText = (TextView) findViewById(ResUtil.getId(context,
				"slyx_start_display_tv"));
		hotlineText = (TextView) findViewById(ResUtil.getId(context,
				"slyx_start_hotline_tv"));
		qqText = (TextView) findViewById(ResUtil.getId(context,
				"slyx_start_qq_tv"));
		confirmButton = (Button) findViewById(ResUtil.getId(context,
				"slyx_start_confirm_btn"));
		confirmButton.setOnClickListener(this);
		rotateImage = (ImageView) findViewById(ResUtil.getId(context,
				"slyx_start_img_rotate"));

		packageManager = this.getPackageManager();
		ContactInfo contactInfo = DeviceUtil.getContactInfo(getBaseContext());
		if (contactInfo != null && contactInfo.phone != null
				&& !"".equals(contactInfo.phone)) {
			hotlineNumber = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(
					context, "cmge_hotline")).replace("x",
					contactInfo.phone);
		} else {
			// If the package info lookup throws, or metaData is null so the get call throws, the
			// exception is caught below and only logged, leaving hotlineNumber unchanged.
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						this.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				String hotline = "";
				if (bundle.get("SERVICES_PHONE") != null) {
					hotline = bundle.get("SERVICES_PHONE")
							.toString();
				}
				if (hotline != null && !"".equals(hotline)) {
					hotlineNumber = MessageUtil.getString(getBaseContext(),
							ResUtil.getStringId(context, "cmge_hotline"))
							.replace("x", hotline);
				}
			} catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}

		// Same two-source lookup for QQ, using the SERVICES_QQ meta-data key and the "slyx_qq"
		// template.
		if (contactInfo != null && contactInfo.qq != null
				&& !"".equals(contactInfo.qq)) {
			qqNumber = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(
					context, "slyx_qq")).replace("x", contactInfo.qq);
		} else {
			try {
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						this.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = appInfo.metaData;
				String qq = "";
				if (bundle.get("SERVICES_QQ") != null) {
					qq = bundle.get("SERVICES_QQ")
							.toString();
				}
				if (qq != null && !"".equals(qq)) {
					qqNumber = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(
							context, "slyx_qq")).replace("x", qq);
				}
			} catch (Exception e) {

				Logger.log(e.getMessage());
			}
		}

		hotlineText.setText(hotlineNumber);

		qqText.setText(qqNumber);
	}

	private RotateAnimation getRotateAnimation() {
		// Built once and reused across retries: one full turn around the view's center every 1500
		// ms, repeating without end, with a linear interpolator so the speed is constant.
		if (rotateAnimation == null) {
			rotateAnimation = new RotateAnimation(0, 360,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
		}
		return rotateAnimation;
	}

	/**
	 * The spinner shows while the check runs. Without a network, the spinner stops and the error
	 * text and confirm button appear; onClick routes the confirm button back here to retry. With a
	 * network, the login task starts with a LoginCallback bound to this activity.
	 */
	private void checkNetworkAndInit() {
		confirmButton.setVisibility(View.GONE);
		displayText.setVisibility(View.GONE);
		rotateImage.setVisibility(View.VISIBLE);
		rotateImage.startAnimation(getRotateAnimation());
		if (!NetworkUtil.isNetworkAvailable(getBaseContext())) {
			showToastMsg(MessageUtil.getString(getBaseContext(), ResUtil.getStringId(context,
					"slyx_no_netwrok_connected")));
			rotateImage.clearAnimation();
			rotateImage.setVisibility(View.GONE);
			displayText.setText(MessageUtil.getString(getBaseContext(),
					ResUtil.getStringId(context, "cmge_sdk_init_local_network_error")));
			displayText.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			LoginTaskManager.getInstance().start(this, false,quickLoginEnabled,
					new LoginCallback(this));
		}
	}

	private void bindTitleBarViews() {
		// Replaces the start layout with the inflated rootView. This must run before any push,
		// because contentScroll is only assigned here. The title bar and close button start
		// hidden, and the step buttons move back and forward through listeners.
		setContentView(rootView);
		titleBar = (LinearLayout) findViewById(ResUtil.getId(context,
				"slyx_title_bar"));
		titleBar.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(ResUtil.getId(context,
				"slyx_back"));
		backButton.setOnClickListener(this);
		titleCloseButton = (ImageView) findViewById(ResUtil.getId(getBaseContext(),
				"slyx_title_close"));
		titleCloseButton.setVisibility(View.GONE);
		titleCloseButton.setOnClickListener(this);
		titleDesc = (TextView) findViewById(ResUtil.getId(context,
				"slyx_title_desc"));
		titleSteps = (LinearLayout) findViewById(ResUtil.getId(context,
				"slyx_title_steps"));
		step1Button = (Button) findViewById(ResUtil.getId(context,
				"slyx_step1"));
		step1Button.setOnClickListener(new ViewStackBackListener(this));
		step2Button = (Button) findViewById(ResUtil.getId(context,
				"slyx_step2"));
		step2Button.setOnClickListener(new ViewStackNextListener(this));
		contentScroll = (ScrollView) findViewById(ResUtil.getId(context,
				"slyx_login_content"));
	}

	final void showLoginContent() {
		bindTitleBarViews();
		// The panel is kept in loginView so refreshLoginView and QQ results can reach it after
		// other screens are pushed on top.
		loginView = new LoginPanelView(LoginActivity.this, isTranslucentTheme);
		this.pushViewToStack(loginView);
	}

	// --------------------------------
	// PERMISSIONS
	// --------------------------------

	private boolean requestStartupPermissions() {
		boolean success = true;
		List missingPermissions = new ArrayList();
		List permissions = new ArrayList();

		if (!addPermissionIfNeeded(permissions, Manifest.permission.READ_PHONE_STATE)) {
			missingPermissions.add("read phone");
		}
		if (!addPermissionIfNeeded(permissions,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			missingPermissions.add("Read Tcard");
		}

		// The request uses code 0, and this method returns false only when at least one permission
		// was requested.
		if (permissions.size() > 0) {
			ActivityCompat.requestPermissions(this,
					(String[]) permissions.toArray(new String[permissions
							.size()]), 0);
			success = false;
		}

		return success;
	}

	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Grant results are not inspected, so the start view appears whether the permissions were
		// granted or denied.
		showStartView();
	}

	// --------------------------------
	// END PERMISSIONS
	// --------------------------------

	public void onUserQuit() {
		if(!directLogin){
			SdkConfig.isLoggedIn = false;
		}
		if (callback != null) {
			// A quit is reported with code -2 and a null result.
			callback.callback(-2,
					"USER_QUIT", null);
		} else {
			Logger.log("logincallback is null");
		}
		Logger.log("notifyLoginQuit LoginActivity Finished");
		this.finish();
	}

	public void onVisibilityChanged(boolean isVisible) {

	}

	public void refreshLoginView() {
		synchronized (this) {
			// The saved account is reloaded only while the login panel is the visible top screen.
			if (viewStack.size() > 0
					&& viewStack.peek() instanceof LoginPanelView) {
				if (loginView != null) {
					loginView.reloadSavedAccount();
				}
			}
		}
	}

	@Override
	public void cancelWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		// The field is nulled even when the dialog was not showing, so the next showWaitingDialog
		// starts fresh.
		waitingDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11101: QQ login request code
		if (requestCode == 11101) {
			if (loginView != null && loginView.qqLoginView != null) {
				loginView.qqLoginView.activityResult(requestCode, resultCode,
						data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The checks run in order: a showing activation dialog swallows the press, then a top view
		// that intercepts back swallows it. Otherwise the top is popped. For example, with [login,
		// realName], one press shows login again; a second press empties the stack, stops the
		// spinner and quits. On the start screen the stack is empty, so one press quits.
		synchronized (this) {
			boolean consumed = false;
			if (activateDialog != null && activateDialog.isShowing()) {
				consumed = true;
			}
			if (!consumed) {
				if (viewStack.size() > 0
						&& ((BaseLayoutView) viewStack.peek()).isInterceptBack()) {
					consumed = true;
				}
			}
			if (!consumed) {
				this.popViewFromStack();
				if (viewStack.size() > 0) {
					this.updateContent((View) viewStack.peek());
				} else {
					if (rotateImage != null) {
						rotateImage.clearAnimation();
					}
					this.onUserQuit();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResUtil.getId(context, "slyx_back")
				|| //
				view.getId() == ResUtil.getId(context,
						"slyx_title_close")) {
			// The keyboard is hidden first so it does not stay over the screen that back reveals
			// or over the caller after a quit.
			InputMethodManager ipMgr = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (ipMgr.isActive()) {
				ipMgr.hideSoftInputFromWindow(view.getApplicationWindowToken(),
						0);
			}
			onBackPressed();
		} else if (view.getId() == ResUtil.getId(context,
				"slyx_start_confirm_btn")) {
			checkNetworkAndInit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("oncreate() callled");

		// Window features must be requested before any setContentView call later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		layoutInflater = LayoutInflater.from(getBaseContext());
		context = getBaseContext();

		// Inflated once; bindTitleBarViews installs this same view as the content each time.
		rootView = layoutInflater.inflate(
				ResUtil.getLayoutId(context, "slyx_login_activity"),
				null);

		Intent intent = getIntent();
		int openType = intent.getIntExtra(OPEN_TYPE_EXTRA, 0);
		viewStack.clear();
		// Open type 1000 comes only from showRealNameFromIntent's caller, showRealNameView; every
		// other launch goes through the permission check.
		if (REAL_NAME_OPEN_TYPE == openType) {
			showRealNameFromIntent();
		} else {
			checkPermissionsAndInit();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the running login task so it does not keep working after the screen is
		// destroyed.
		LoginTaskManager.getInstance().cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void popViewFromStack() {
		if (viewStack.size() > 0) {
			viewStack.pop();
		}
	}

	@Override
	public void popViewFromStackWithUpdatedContent() {
		onBackPressed();
	}

	@Override
	public void pushViewToStack(BaseLayoutView view) {
		// The view is pushed first so updateContent shows the new top.
		viewStack.push(view);
		this.updateContent(view);
	}

	@Override
	public void setTitleDesc(int visibility, String content) {
		titleDesc.setVisibility(visibility);
		// A null content changes only the visibility and keeps the current text.
		if (content != null) {
			titleDesc.setText(content);
		}
	}

	@Override
	public void setTitleStep1Content(String content) {
		step1Button.setText(content);
	}

	@Override
	public void setTitleStep2Content(String content) {
		step2Button.setText(content);
	}

	@Override
	public void showBottomBar(boolean show) {

	}

	@Override
	public void showLogoBar(int visibility) {

	}

	@Override
	public void showMenuDeal(int flag, int id) {
	}

	@Override
	public void showMenuItems(int menuId, int visibility) {
	}

	@Override
	public void showTitileCloseButton(boolean show) {
		// The close and back buttons are mutually exclusive: exactly one is visible after each
		// call.
		if (true == show) {
			titleCloseButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			titleCloseButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showTitleBar(boolean show) {
		if (show) {
			if (titleBar != null) {
				titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (titleBar != null) {
				titleBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showTitleSteps(int visibility, int step) {
		titleSteps.setVisibility(visibility);
		// A step value other than 1 or 2 changes only the visibility and leaves the selection as
		// it was.
		if (step == 1) {
			step1Button.setSelected(true);
			step2Button.setSelected(false);
		} else if (step == 2) {
			step1Button.setSelected(false);
			step2Button.setSelected(true);
		}
	}

	@Override
	public void showToastMsg(String message) {
		// Posted to the UI thread so background callbacks can call it.
		this.runOnUiThread(new ShowToastRunnable(this, message));
	}

	@Override
	public void showWaitingDialog() {

		// Any earlier dialog is dismissed first, so at most one waiting dialog is open.
		cancelWaitingDialog();
		View popupView = layoutInflater.inflate(ResUtil.getLayoutId(context,
				"slyx_waiting_dialog"), null);
		LinearLayout mainLayout = (LinearLayout) popupView.findViewById(ResUtil
				.getId(context, "slyx_waiting_dialog_layout"));
		ImageView waitingIcon = (ImageView) popupView.findViewById(ResUtil.getId(
				context, "slyx_waiting_img"));
		Animation myRotateAnim = AnimationUtils.loadAnimation(this,
				ResUtil.getAnimId(context, "slyx_waiting_anim"));
		waitingIcon.startAnimation(myRotateAnim);

		waitingDialog = new Dialog(this, ResUtil.getStyleId(context,
				"slyx_waiting_dialog"));
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setContentView(mainLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// Touches outside cannot close it, but back can, and that cancel goes to
		// LoginCancelListener.
		waitingDialog.setCancelable(true);
		waitingDialog
				.setOnCancelListener(new LoginCancelListener(LoginActivity.this));
		waitingDialog.show();
	}

	public void updateContent(View view) {
		// Clears the previous screen and resets the default background on every call. Only the
		// login panel with the translucent theme gets the translucent color, so screens pushed
		// later revert to the default.
		contentScroll.setVisibility(View.VISIBLE);
		contentScroll.removeAllViews();
		rootView.setBackgroundColor(MessageUtil.getColor(context, ResUtil.getColorId(
				context, "slyx_color_bacgrount")));
		if (view instanceof LoginPanelView) {
			if (isTranslucentTheme == true) {
				rootView.setBackgroundColor(MessageUtil.getColor(context,
						ResUtil
								.getColorId(context,
										"slyx_background_translant_color")));
			}
		}
		contentScroll.addView(view, contentParams);
	}
}
