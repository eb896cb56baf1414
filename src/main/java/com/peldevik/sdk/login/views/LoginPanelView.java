/*
 * Runs the account login screen: it looks up its widgets by id name, fills in the last saved
 * account, and sends clicks to account login, quick start login, registration, the password pages,
 * a saved-account dropdown and the third-party buttons. The panel has two modes, switched by
 * toggleAccountLayout: a start mode with the start button and link rows, and an account mode with
 * username and password rows and the register button. Other methods tell the modes apart by the
 * start button's visibility. Network results come back through LoginResultCallback and
 * AccountFetchCallback, which close the waiting dialog the click handlers open. Attaching applies
 * dialog sizing and config-driven visibility, and detaching restores the activity's bars and
 * theme.
 */
package com.peldevik.sdk.login.views;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.AccountRow;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.login.thirdparty.CmgeWeiXinLoginActivity;
import com.peldevik.sdk.login.thirdparty.QQLoginView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;

/**
 * Most of its own buttons register this view as their click listener, and the account dropdown
 * list reports item clicks here.
 */
public class LoginPanelView extends BaseLayoutView implements AdapterView.OnItemClickListener {
	public static final int WINDOW_HEIGHT = 440;
	/**
	 * Equals the framework's wrap-content value; it is used both as the popup height and as the
	 * popup's vertical drop-down offset.
	 */
	public static final int WRAP_CONTENT = -2;
	public static boolean sLoginShown = false;
	/**
	 * When true, the panel sits in a dialog-themed window and resizes that window on attach.
	 */
	private boolean dialogMode;
	LoginActivity activity;
	ImageView vcodeImage;
	ProgressBar vcodeProgress;
	public QQLoginView qqLoginView;
	private TextView qqTv;
	private TextView hotlineTv;
	LayoutInflater inflater;
	private PopupWindow accountPopup;
	private ListView accountListView;
	private ImageView userIcon;
	private ImageView passIcon;

	EditText usernameEdit;
	EditText passwordEdit;
	Button submitButton;
	Button regButton;
	Button startButton;
	TextView modifyPasswordView;
	LinearLayout contactUsLayout;
	TextView contactUs1View;
	TextView contactUs2View;
	TextView findPasswordView;
	AccountDatabase accountStore;
	/**
	 * Rows shown in the dropdown; the list is rebuilt in place on each dropdown click and shared
	 * with the adapter, so list positions match item clicks.
	 */
	ArrayList accountList;
	AccountListAdapter accountAdapter;
	/**
	 * Last login account from AccountManager, or null; initViews, reloadSavedAccount and
	 * showAccountModeIfEmpty all read it.
	 */
	AccountInfo savedAccount;
	AsyncTask pendingTask;
	BaseActivity loginHost;
	ImageView downArrow;
	private RelativeLayout userDropdownLayout;
	/**
	 * Time in ms of the last accepted throttled click, shared by submit, start, QQ and weixin, so
	 * an accepted click on any of them blocks all four for 2 seconds.
	 */
	private long lastClickTime;
	private ImageView logoImage;
	private Button qqButton;
	private Button weixinButton;
	private Button sinaButton;
	private RelativeLayout thirdPartyLayout;
	private RelativeLayout logoLayout;
	private RelativeLayout infoLayout;
	ImageView eyeImage;
	/**
	 * Width in pixels of the username row, read each time the dropdown is built but applied only
	 * when the popup is first created.
	 */
	private int popupWidth;

	public LoginPanelView(LoginActivity activity, boolean dialogMode) {
		super(activity, ResUtil.getLayoutId(activity, "slyx_login_view"));
		lastClickTime = 0L;
		accountPopup = null;
		accountListView = null;
		accountAdapter = null;
		accountList = new ArrayList();
		this.dialogMode = false;
		this.activity = activity;
		this.dialogMode = dialogMode;
		// Read before initViews so the username and password fields can be prefilled.
		savedAccount = AccountManager.getLoginAccount(activity);
		setFocusable(true);
		inflater = LayoutInflater.from(getContext());
		accountStore = AccountDatabase.getInstance(getContext());
		// Any exception during view setup is printed and swallowed, so construction always
		// completes even if later fields were never assigned.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in the order username, password, network; only the first failure's message is
	 * toasted, and nothing is sent.
	 */
	private void submitLogin(String username, String password) {
		String usernameCheck = InputValidator.validateUsername(username, getContext());
		// InputValidator returns RESULT_OK or a message, and on failure that message is the toast
		// text.
		if (usernameCheck.equals(InputValidator.RESULT_OK)) {
			String passwordCheck = InputValidator.validatePassword(password, getContext());
			if (!passwordCheck.equals(InputValidator.RESULT_OK)) {
				activity.showToastMsg(passwordCheck);
				return;
			} else if (!NetworkUtil.isNetworkAvailable(getContext())) {
				activity.showToastMsg(MessageUtil.getString(getContext(),
						ResUtil.getStringId(activity, "slyx_no_netwrok_connected")));
				return;
			} else {
				// The waiting dialog opens after the request starts; LoginResultCallback closes it
				// on either outcome.
				LoginManager.startAccountLogin(activity, false, 1, new LoginResultCallback(this), username, password);
				activity.showWaitingDialog();
				return;
			}
		} else {
			activity.showToastMsg(usernameCheck);
			return;
		}
	}

	/**
	 * true selects account mode (account and password rows plus register button shown; link rows
	 * and start button hidden), and false selects start mode, the reverse. In a portrait dialog it
	 * also sets the logo block's top/bottom margins to 20/5 dp in account mode and 46/0 dp in
	 * start mode.
	 */
	final void toggleAccountLayout(boolean mode) {
		View accountLayout = findViewById(ResUtil.getId(activity, "slyx_account_info_layout"));
		View updateLayout = findViewById(ResUtil.getId(activity, "slyx_login_passm_layout"));
		View linkLayoutNormal = findViewById(ResUtil.getId(activity, "slyx_account_bt_layout_v2"));
		View linkLayout = findViewById(ResUtil.getId(activity, "slyx_account_bt_layout_v1"));
		if (mode) {
			if (dialogMode && Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation) {
				RelativeLayout parent = (RelativeLayout) findViewById(
						ResUtil.getId(activity, "slyx_login_logo_ll"));
				((RelativeLayout.LayoutParams) parent.getLayoutParams()).topMargin = DensityUtil.dip2px(activity, 20);
				((RelativeLayout.LayoutParams) parent.getLayoutParams()).bottomMargin = DensityUtil.dip2px(activity, 5);
			}
			accountLayout.setVisibility(View.VISIBLE);
			updateLayout.setVisibility(View.VISIBLE);
			linkLayout.setVisibility(View.GONE);
			linkLayoutNormal.setVisibility(View.GONE);
			regButton.setVisibility(View.VISIBLE);
			startButton.setVisibility(View.GONE);
		} else {
			if (dialogMode && Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation) {
				RelativeLayout parent = (RelativeLayout) findViewById(
						ResUtil.getId(activity, "slyx_login_logo_ll"));
				((RelativeLayout.LayoutParams) parent.getLayoutParams()).topMargin = DensityUtil.dip2px(activity, 46);
				((RelativeLayout.LayoutParams) parent.getLayoutParams()).bottomMargin = DensityUtil.dip2px(activity, 0);
			}
			accountLayout.setVisibility(View.GONE);
			updateLayout.setVisibility(View.GONE);
			linkLayout.setVisibility(View.VISIBLE);
			linkLayoutNormal.setVisibility(View.VISIBLE);
			regButton.setVisibility(View.GONE);
			startButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Every lookup resolves an id by name through ResUtil with activity, so activity must be
	 * assigned before this runs.
	 */
	private void initViews() {
		logoLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "slyx_login_logo_ll"));
		logoImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_login_logo_img"));
		logoImage.setOnClickListener(new NetAddressClickListener(this));

		userIcon = (ImageView) findViewById(ResUtil.getId(activity, "slyx_login_user_img"));
		usernameEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_login_username_et"));
		usernameEdit.setOnFocusChangeListener(new SelectedOnFocusListener(userIcon));
		usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passIcon = (ImageView) findViewById(ResUtil.getId(activity, "slyx_login_pass_img"));
		passwordEdit = (EditText) findViewById(ResUtil.getId(activity, "slyx_login_password_et"));
		passwordEdit.setOnFocusChangeListener(new SelectedOnFocusListener(passIcon));
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		eyeImage = (ImageView) findViewById(ResUtil.getId(activity, "slyx_login_eye_img"));
		// The eye starts unselected with the closed drawable; PasswordVisibilityListener flips the
		// flag and drawable together from here on.
		eyeImage.setSelected(false);
		eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity, "slyx_eye_off"));
		eyeImage.setOnClickListener(new PasswordVisibilityListener(this));

		infoLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "slyx_login_info_layout"));

		submitButton = (Button) findViewById(ResUtil.getId(activity, "slyx_login_submit_bt"));
		submitButton.setOnClickListener(this);
		regButton = (Button) findViewById(ResUtil.getId(activity, "slyx_login_reg_bt"));
		regButton.setOnClickListener(this);
		modifyPasswordView = (TextView) findViewById(ResUtil.getId(activity, "slyx_modify_password_tv"));
		modifyPasswordView.setOnClickListener(this);
		contactUsLayout = (LinearLayout) findViewById(ResUtil.getId(activity, "slyx_login_contactus_tv1_layout"));
		contactUs1View = (TextView) findViewById(ResUtil.getId(activity, "slyx_login_contactus_tv1"));
		contactUs1View.setOnClickListener(this);
		contactUs2View = (TextView) findViewById(ResUtil.getId(activity, "slyx_login_contactus_tv2"));
		contactUs2View.setOnClickListener(this);
		contactUs2View.setVisibility(View.GONE);
		findPasswordView = (TextView) findViewById(ResUtil.getId(activity, "slyx_find_password_tv"));
		findPasswordView.setOnClickListener(this);
		startButton = (Button) findViewById(ResUtil.getId(activity, "slyx_login_start_bt"));
		startButton.setOnClickListener(this);
		thirdPartyLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "slyx_login_thirdparty_layout"));
		qqTv = (TextView) findViewById(ResUtil.getId(activity, "slyx_login_qq_tv"));
		qqTv.setText("");
		hotlineTv = (TextView) findViewById(ResUtil.getId(activity, "slyx_login_hotline_tv"));
		hotlineTv.setText("");
		// Values from CsdkBaseInfoStore fill the QQ and hotline labels; a null or empty value
		// leaves its label blank from the setText calls above.
		String qq = CsdkBaseInfoStore.getAccount(activity);
		String phone = CsdkBaseInfoStore.getNickname(activity);
		if (qq != null && !"".equals(qq)) {
			// replace substitutes the value for every 'x' character in the resource text.
			qqTv.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "slyx_qq")).replace("x",
					qq));
		}
		if (phone != null && !"".equals(phone)) {
			hotlineTv.setText(MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "cmge_hotline"))
					.replace("x", phone));
		}
		userDropdownLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "slyx_login_down_container"));
		userDropdownLayout.setOnClickListener(this);
		downArrow = (ImageView) findViewById(ResUtil.getId(activity, "slyx_login_down"));

		qqButton = (Button) findViewById(ResUtil.getId(activity, "slyx_qq_btn"));
		qqButton.setOnClickListener(this);
		weixinButton = (Button) findViewById(ResUtil.getId(activity, "slyx_weixin_btn"));
		weixinButton.setOnClickListener(this);
		sinaButton = (Button) findViewById(ResUtil.getId(activity, "slyx_sina_btn"));
		sinaButton.setOnClickListener(this);

		// Prefill happens only when the saved username and password are both non-empty, and then
		// the panel opens in account mode; otherwise it keeps the layout's initial state.
		if (savedAccount != null) {
			if (!savedAccount.userName.equals("") && !savedAccount.password.equals("")) {
				usernameEdit.setText(savedAccount.userName);
				passwordEdit.setText(savedAccount.password);
				toggleAccountLayout(true);
			}
		}
	}

	/**
	 * Needs no typed credentials; AccountFetchCallback shows the resulting account on success.
	 */
	private void startQuickLogin() {
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			activity.showToastMsg(MessageUtil.getString(getContext(),
					ResUtil.getStringId(activity, "slyx_no_netwrok_connected")));
			return;
		} else {

			LoginManager.startLogin(activity, new AccountFetchCallback(this));
			activity.showWaitingDialog();
			return;
		}
	}

	private void getVcode() {
		Logger.debug("vcode img clicked");
		vcodeProgress.setVisibility(View.VISIBLE);
		new VcodeImageTask(this).execute();
	}

	/**
	 * Rebuilds the dropdown contents on every call and makes the container clickable only when at
	 * least one account exists. Local accounts take priority and are added in reverse order, so
	 * local [a, b, c] becomes c, b, a. Database accounts are used only when there are no local
	 * ones, and they keep their stored order. Every row is wrapped as an AccountInfo with type 1.
	 */
	private void populateAccountPopup() {
		View linkPane = findViewById(ResUtil.getId(activity, "slyx_login_user_layout"));
		// Read at click time, after layout, so the row has its measured width.
		popupWidth = linkPane.getWidth();
		accountList.clear();
		ArrayList localAccounts = AccountManager.readLocalAccounts(activity, true);
		if (localAccounts.size() > 0) {
			userDropdownLayout.setClickable(true);
			for (int i = localAccounts.size() - 1; i >= 0; i--) {
				AccountRow item = (AccountRow) localAccounts.get(i);
				accountList.add(new AccountInfo(item.userName, item.password, 1));
			}

		} else {
			ArrayList dbAccounts = accountStore.getValidAccounts();
			if (dbAccounts.size() > 0) {
				userDropdownLayout.setClickable(true);
				for (int i = 0; i < dbAccounts.size(); i++) {
					AccountRow item = (AccountRow) dbAccounts.get(i);
					accountList.add(new AccountInfo(item.userName, item.password, 1));
				}

			} else {
				userDropdownLayout.setClickable(false);
			}
		}
		// The adapter, list view and popup are created once and reused; later calls only refresh
		// the data and reapply the settings.
		if (accountAdapter == null) {
			accountAdapter = new AccountListAdapter(this, accountList);
		} else {
			accountAdapter.setAccounts(accountList);
		}
		if (accountListView == null) {
			accountListView = new ListView(activity);
		}
		accountListView.setDivider(new ColorDrawable(Color.rgb(32, 32, 34)));
		accountListView.setCacheColorHint(Color.rgb(49, 49, 51));
		accountListView.setOnItemClickListener(this);
		accountListView.setDividerHeight(2);
		accountListView.setAdapter(accountAdapter);
		if (accountPopup == null) {
			accountPopup = new PopupWindow(accountListView, popupWidth, WRAP_CONTENT, true);
		}
		accountPopup.setFocusable(true);
		accountPopup.setOutsideTouchable(true);
		accountPopup.setBackgroundDrawable(getResources().getDrawable(
				ResUtil.getDrawableId(activity, "slyx_input_down")));
		// A new dismiss listener is set on each rebuild; it puts back the arrow icon that
		// showDropdown switched to the selected one.
		accountPopup.setOnDismissListener(new DropdownDismissListener(this));
	}

	@Override
	public void setCancelled(boolean isFinished) {
		// Cancelling the panel cancels whatever task LoginManager is running, regardless of
		// isFinished.
		LoginManager.cancelCurrentTask();
	}

	@Override
	public boolean isInterceptBack() {
		// Back is consumed only when showAccountModeIfEmpty has switched back to start mode.
		return showAccountModeIfEmpty();
	}

	/**
	 * Replaces savedAccount even when the new value is null, which changes how back is handled;
	 * the fields are overwritten only when both saved values are non-empty.
	 */
	public void reloadSavedAccount() {
		savedAccount = AccountManager.getLoginAccount(activity);
		if (savedAccount != null) {
			if (!savedAccount.userName.equals("") && !savedAccount.password.equals("")) {
				usernameEdit.setText(savedAccount.userName);
				passwordEdit.setText(savedAccount.password);
				toggleAccountLayout(true);
			}
		}
	}

	/**
	 * True only in account mode with no saved account and a blank username. For example, a user
	 * who tapped submit from start mode and typed nothing is returned to start mode on back, while
	 * any saved account makes this return false.
	 */
	public boolean showAccountModeIfEmpty() {
		if (startButton.getVisibility() != View.VISIBLE && savedAccount == null
				&& usernameEdit.getText().toString().trim().equals("")) {
			toggleAccountLayout(false);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * accountPopup is created in populateAccountPopup, so that must have run first.
	 */
	public void showDropdown() {
		RelativeLayout linkPane = (RelativeLayout) findViewById(
				ResUtil.getId(activity, "slyx_login_user_layout"));
		if (downArrow != null) {
			downArrow.setBackgroundResource(ResUtil.getDrawableId(activity, "slyx_arrow_down_sel"));
		}
		// Anchored under the username row with no horizontal shift and a vertical offset of -2
		// pixels.
		accountPopup.showAsDropDown(linkPane, 0, WRAP_CONTENT);
	}

	public void hideDropdown() {
		accountPopup.dismiss();
	}

	@Override
	protected void onAttachedToWindow() {
		// Sizing applies only in dialog mode; the 5 set as top margins below is in raw pixels, not
		// converted from dp.
		if (dialogMode) {
			activity.setTheme(ResUtil.getStyleId(activity, "slyx_DialogTheme"));
			RelativeLayout usernameLayout = (RelativeLayout) findViewById(
					ResUtil.getId(activity, "slyx_login_user_layout"));
			((RelativeLayout.LayoutParams) usernameLayout.getLayoutParams()).topMargin = 5;
			RelativeLayout passwordLayout = (RelativeLayout) findViewById(
					ResUtil.getId(activity, "slyx_login_passm_layout"));
			((RelativeLayout.LayoutParams) passwordLayout.getLayoutParams()).topMargin = 5;
			Display display = activity.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
			// Portrait requests 470 dp high by 300 dp wide and landscape 330 by 469 dp, each
			// height capped at the display height, so a display shorter than the converted request
			// gets its full height.
			if (Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation) {
				layoutParams.height = DensityUtil.dip2px(activity, 470);
				if (layoutParams.height > display.getHeight()) {
					layoutParams.height = display.getHeight();
				}
				layoutParams.width = DensityUtil.dip2px(activity, 300);
			} else {
				((RelativeLayout.LayoutParams) logoImage.getLayoutParams()).topMargin = DensityUtil.dip2px(activity, 10);
				layoutParams.height = DensityUtil.dip2px(activity, 330);
				if (layoutParams.height > display.getHeight()) {
					layoutParams.height = display.getHeight();
				}
				layoutParams.width = DensityUtil.dip2px(activity, 469);
			}
			// Centres the resized window and applies the changed attributes back to the activity's
			// window.
			layoutParams.gravity = Gravity.CENTER;
			activity.getWindow().setAttributes(layoutParams);
		}
		// viewCommon runs on every attach, so the config flags are reapplied each time the panel
		// is shown.
		viewCommon();
		super.onAttachedToWindow();
	}

	private void viewCommon() {
		activity.showTitleBar(false);
		activity.showLogoBar(View.GONE);

		// logoMode 0 hides the in-panel logo and lets titleBarMode choose a titled bar (1) or no
		// bars (0); any other logoMode shows the logo.
		if (ConfigFlags.logoMode == 0) {
			logoLayout.setVisibility(View.GONE);
			if (ConfigFlags.titleBarMode == 1) {
				activity.showTitleBar(true);
				activity.setTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(),
						ResUtil.getStringId(activity, "slyx_login_title")));
			} else if (ConfigFlags.titleBarMode == 0) {
				activity.showLogoBar(View.GONE);
				activity.showTitleBar(false);
			}
		} else {
			logoLayout.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.VISIBLE);
		}

		// If any third-party login is enabled, the row is shown with only the enabled buttons; on
		// both paths the info row is shown and the contact views end hidden.
		if (SdkConfig.qqEnabled || SdkConfig.sinaEnabled || SdkConfig.weixinEnabled) {
			thirdPartyLayout.setVisibility(View.VISIBLE);
			contactUsLayout.setVisibility(View.GONE);
			contactUs2View.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			if (SdkConfig.qqEnabled) {
				qqButton.setVisibility(View.VISIBLE);
			} else {
				qqButton.setVisibility(View.GONE);
			}
			if (SdkConfig.sinaEnabled) {
				sinaButton.setVisibility(View.VISIBLE);
			} else {
				sinaButton.setVisibility(View.GONE);
			}
			if (SdkConfig.weixinEnabled) {
				weixinButton.setVisibility(View.VISIBLE);
			} else {
				weixinButton.setVisibility(View.GONE);
			}
		} else {
			thirdPartyLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
			contactUs2View.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
		}
		if (ConfigFlags.contactMode == 1) {
			contactUsLayout.setVisibility(View.GONE);
			contactUs2View.setVisibility(View.GONE);
		}
		postInvalidate();
	}

	/**
	 * Branches compare against ids looked up by name through ResUtil; a click on a view that
	 * matches no branch, or on contactus_tv2, does nothing.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		final long curTime;
		// repeated clicks within 2 seconds are ignored
		if (viewId == ResUtil.getId(activity, "slyx_login_submit_bt")) {
			// Throttle: with the last accepted click at 10000 ms, a click at 11500 is dropped and
			// one at 12001 passes.
			curTime = System.currentTimeMillis();
			if (curTime > this.lastClickTime + 2000) {
				// In start mode, the first submit only reveals the account rows and records no
				// click time, so it doesn't block the next tap.
				if (startButton.getVisibility() == View.VISIBLE) {
					toggleAccountLayout(true);
				} else {
					lastClickTime = curTime;
					submitLogin(usernameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
				}
			}
		} else if (viewId == ResUtil.getId(activity, "slyx_login_start_bt")) {
			curTime = System.currentTimeMillis();
			if (curTime > this.lastClickTime + 2000) {
				lastClickTime = curTime;
				startQuickLogin();
			}
		} else if (viewId == ResUtil.getId(activity, "slyx_login_reg_bt")) {
			Logger.info("registr");
			// Register info is requested in the background while RegisterView opens at the panel's
			// current width and height.
			new RegisterInfoTask(this).execute();
			activity.pushViewToStack(new RegisterView(activity, mainView.getWidth(), mainView.getHeight()));
		} else if (viewId == ResUtil.getId(activity, "slyx_modify_password_tv")) {
			// The trimmed typed username is passed to the modify-password view.
			activity.pushViewToStack(new ModifyPasswordView(activity, usernameEdit.getText().toString().trim(), true));
		} else if (viewId == ResUtil.getId(activity, "slyx_find_password_tv")) {
			activity.pushViewToStack(new NavigableView(activity));
		} else if (viewId == ResUtil.getId(activity, "slyx_login_contactus_tv1")) {
			activity.pushViewToStack(new CustomerServiceView(activity));
		} else if (viewId == ResUtil.getId(activity, "slyx_login_contactus_tv2")) {
		} else if (viewId == ResUtil.getId(activity, "slyx_login_down_container")) {
			// The list is rebuilt before choosing, so each click shows current accounts; a click
			// while the popup is open, or with an empty list, hides it instead.
			populateAccountPopup();
			if (accountPopup.isShowing() || accountList.size() == 0) {
				hideDropdown();
			} else {
				showDropdown();
			}
		} else if (viewId == ResUtil.getId(activity, "slyx_qq_btn")) {
			curTime = System.currentTimeMillis();
			if (curTime > this.lastClickTime + 2000) {
				lastClickTime = curTime;
				// Each accepted click creates a new QQLoginView and stores it in qqLoginView.
				qqLoginView = new QQLoginView(activity);
				qqLoginView.startQQLogin();
				activity.showWaitingDialog();
			}
		} else if (viewId == ResUtil.getId(activity, "slyx_weixin_btn")) {
			curTime = System.currentTimeMillis();
			if (curTime > this.lastClickTime + 2000) {
				lastClickTime = curTime;
				CmgeWeiXinLoginActivity.regAppToWeiXin(activity);
				activity.showWaitingDialog();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes the attach-time setup: common theme, no title bar, logo bar visible again.
		activity.setTheme(ResUtil.getStyleId(activity, "slyx_commonTheme"));
		activity.showTitleBar(false);
		activity.showLogoBar(View.VISIBLE);
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes accountList directly, which matches the adapter because both share the
		// same rows.
		AccountInfo item = (AccountInfo) accountList.get(position);
		usernameEdit.setText(item.userName);
		passwordEdit.setText(item.password);
		hideDropdown();
	}
}
