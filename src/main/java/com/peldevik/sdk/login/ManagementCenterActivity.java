/*
 * A full-screen activity that keeps a stack of BaseLayoutView pages and shows the top one. Native
 * pages go in a scroll view and BBSView web pages go in a separate web container. Callers open it
 * with start or startForBind, which put the first page id and source flags in the intent. onCreate
 * copies those into the static flags, and initViews binds the layout and calls showView to build
 * the first page. showView usually clears the stack and pushes a fresh page, and pushViewToStack
 * always calls updateContent, so the stack top is what is on screen. Back, close and menu clicks
 * go through onBackPressed and navigateBack. These pop pages, step back inside web pages, report
 * bind results through the static callback, or finish the activity.
 */
package com.peldevik.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.IBindPhoneCallback;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.views.AccountManageView;
import com.peldevik.sdk.login.views.BBSView;
import com.peldevik.sdk.login.views.BindPhoneView;
import com.peldevik.sdk.login.views.CustomerServiceView;
import com.peldevik.sdk.login.views.PayDealView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.Stack;

public class ManagementCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra keys read in onCreate: the page id to show first, whether start opened the
	 * center, and whether startForBind opened it.
	 */
	public static final String EXTRA_VIEW_ID = "mc_view_id";
	public static final String EXTRA_OPEN_SOURCE = "mc_open_source";
	public static final String EXTRA_OPEN_FOR_BIND = "mc_open_for_bind";
	/**
	 * Page ids handled by showView; ids with no case there, such as 3 and 7, leave the stack and
	 * screen unchanged.
	 */
	public static final int VIEW_HOME = 1;
	public static final int VIEW_SERVICE = 2;
	public static final int VIEW_3 = 3;
	public static final int VIEW_BIND_PHONE = 4;
	public static final int VIEW_BBS = 5;
	public static final int VIEW_SERVICE_WEB = 6;
	public static final int VIEW_7 = 7;
	public static final int VIEW_DEAL_CURRENT_MONTH = 8;
	public static final int VIEW_DEAL_LAST_MONTH = 9;
	public static final int VIEW_USER_CENTER = 10;
	public static final int VIEW_GAME_ZONE = 11;
	public static final int VIEW_MESSAGE = 12;
	public static final int VIEW_HOME_ALT = 13;
	/**
	 * Static, so these outlive any one instance: onCreate overwrites both flags from each non-null
	 * intent, while bindPhoneCallback is set only by startForBind and read in onBackPressed.
	 */
	public static boolean openedFromButton = false;
	public static boolean openedForBind = false;
	public static IBindPhoneCallback bindPhoneCallback = null;
	private ScrollView contentScroll;
	private LinearLayout titleBar;
	private LinearLayout bottomBar;
	private LinearLayout webviewContent;
	private TextView titleDesc;
	private Button titleStep1, titleStep2;
	private LinearLayout menuItems;
	private LinearLayout menuDeal;
	private Button menuAccount, menuService, menuDealLastMonth,
			menuDealCurrentMonth;
	private LinearLayout accountTitleShadow;
	ImageView backButton, bottomBackButton, titleCloseButton, bottomCloseButton;
	LinearLayout titleSteps, accountBar;
	/**
	 * Page id last passed to showView; onCreate replaces this default with the intent extra,
	 * falling back to 1, which is VIEW_HOME.
	 */
	private int currentViewId = VIEW_HOME;
	AsyncTask loadTask = null;
	/**
	 * Raw stack of BaseLayoutView pages whose top is the page on screen; when it is empty,
	 * navigateBack closes the activity.
	 */
	Stack viewStack = new Stack();

	/**
	 * The content view fills the scroll view in both width and height.
	 */
	private FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	/**
	 * The waiting dialog currently shown, or null; showWaitingDialog replaces it and
	 * cancelWaitingDialog dismisses and clears it.
	 */
	private Dialog waitingDialog = null;

	/**
	 * Opens the center on the home page from any context; EXTRA_OPEN_SOURCE set to true makes
	 * navigateBack skip showDragonController when the center closes.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context,
				ManagementCenterActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_VIEW_ID, VIEW_HOME);
		intent.putExtra(EXTRA_OPEN_SOURCE, true);
		context.startActivity(intent);
	}

	/**
	 * Opens the center on the bind-phone page. The callback is stored in a static field rather
	 * than in the intent, so a later startForBind replaces it for every instance.
	 */
	public static void startForBind(Context context,
			IBindPhoneCallback callback) {
		Intent intent = new Intent(context,
				ManagementCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_VIEW_ID, VIEW_BIND_PHONE);
		intent.putExtra(EXTRA_OPEN_FOR_BIND, true);

		bindPhoneCallback = callback;

		context.startActivity(intent);
	}

	/**
	 * Drops the top page and shows the new top again without rebuilding it. Example: with stack
	 * [home, bind], Back pops bind and shows home; a second Back empties the stack. That then
	 * calls showDragonController with 300, 300, unless start opened the center, and closes through
	 * the base back handling.
	 */
	private void navigateBack() {
		popViewFromStack();
		if (viewStack.size() > 0) {
			updateContent((View) viewStack.peek());
		} else {
			if (!openedFromButton)
				CmgeSdkManager.getInstance().showDragonController(
						getBaseContext(), 300, 300);
			super.onBackPressed();
		}
	}

	/**
	 * Finds each view by resource name through ResUtil, hooks the clickable ones to onClick and
	 * hides the title close button, then builds the first page. The lookups must come before
	 * showView because updateContent uses contentScroll and webviewContent.
	 */
	public void initViews() {
		this.webviewContent = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "cmge_webview_content")));
		this.titleBar = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_title_bar")));
		this.bottomBar = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_bottom_bar")));
		this.titleDesc = ((TextView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_title_desc")));
		this.titleSteps = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_title_steps")));
		this.titleStep1 = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_step1")));
		this.titleStep2 = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_step2")));
		this.accountTitleShadow = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_account_title_shadow")));
		this.menuItems = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_items")));
		this.menuAccount = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_acct")));
		this.menuAccount.setOnClickListener(this);
		this.menuService = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_serv")));
		this.menuService.setOnClickListener(this);
		this.backButton = ((ImageView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_back")));
		this.backButton.setOnClickListener(this);
		this.bottomBackButton = ((ImageView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_bottom_back")));
		this.bottomBackButton.setOnClickListener(this);
		this.titleCloseButton = ((ImageView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_title_close")));
		this.titleCloseButton.setVisibility(View.GONE);
		this.titleCloseButton.setOnClickListener(this);
		this.bottomCloseButton = ((ImageView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_bottom_close")));
		this.bottomCloseButton.setOnClickListener(this);
		this.menuDeal = ((LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_deal")));
		this.menuDealLastMonth = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_deal_lastmonth")));
		this.menuDealLastMonth.setOnClickListener(this);
		this.menuDealCurrentMonth = ((Button) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_menu_deal_currentmonth")));
		this.menuDealCurrentMonth.setOnClickListener(this);
		this.contentScroll = ((ScrollView) findViewById(ResUtil.getId(
				getBaseContext(), "slyx_m_content")));
		showView(this.currentViewId);
	}

	public void showView(int viewId) {
		this.currentViewId = viewId;
		switch (viewId) {
		// An id with no case still becomes currentViewId, but the stack and screen stay as they
		// were.
		default:
			return;
		case VIEW_HOME:
			// Most cases clear the stack first, so the new page is the only entry and Back from it
			// leaves the center.
			viewStack.clear();
			pushViewToStack(new AccountManageView(ManagementCenterActivity.this));
			return;
		// Unlike VIEW_HOME, this pushes a home page on top of the current stack, so Back returns
		// to the page below it.
		case VIEW_HOME_ALT:
			pushViewToStack(new AccountManageView(ManagementCenterActivity.this));
			return;
		case VIEW_BIND_PHONE:
			viewStack.clear();
			// The home page sits under the bind page, so Back from binding returns to account
			// management when the center was not opened only for binding.
			pushViewToStack(new AccountManageView(
					ManagementCenterActivity.this));
			if (openedForBind) {
				// For a bind-only open, a non-empty stored user name is prefilled as the phone
				// number; an empty one gives the blank form.
				String phoneNumber = SessionStore.getUserName(
						getBaseContext()).trim();
				if (phoneNumber != null && !"".equals(phoneNumber)) {
					pushViewToStack(new BindPhoneView(
							ManagementCenterActivity.this, phoneNumber));
				} else {
					pushViewToStack(new BindPhoneView(
							ManagementCenterActivity.this));
				}
			} else {
				pushViewToStack(new BindPhoneView(
						ManagementCenterActivity.this));
			}
			return;
		case VIEW_SERVICE:
			viewStack.clear();

			// A trimmed prefix value starting with http opens a web page tagged VIEW_SERVICE_WEB,
			// and BBSView receives the value read again without trimming; an empty or non-http
			// value shows the native customer service page.
			String extpUrl = CsdkBaseInfoStore
					.getExtPrefixValue(getBaseContext()).trim();
			if (extpUrl == null || extpUrl.equals("")
					|| !extpUrl.startsWith("http")) {
				pushViewToStack(new CustomerServiceView(
						ManagementCenterActivity.this));
			} else {
				pushViewToStack(new BBSView(ManagementCenterActivity.this,
						CsdkBaseInfoStore.getExtPrefixValue(this),
						ManagementCenterActivity.VIEW_SERVICE_WEB));
			}

			return;
		case VIEW_BBS:
			viewStack.clear();
			pushViewToStack(new BBSView(ManagementCenterActivity.this,
					CsdkBaseInfoStore.getPhone(ManagementCenterActivity.this),
					viewId));
			return;
		case VIEW_SERVICE_WEB:
			viewStack.clear();
			pushViewToStack(new BBSView(
					ManagementCenterActivity.this,
					CsdkBaseInfoStore
							.getExtPrefixValue(ManagementCenterActivity.this),
					viewId));
			return;
		case VIEW_DEAL_CURRENT_MONTH:
			viewStack.clear();
			// The second argument picks the month, 0 for the current month and 1 for last month,
			// matching the two deal menu buttons.
			pushViewToStack(new PayDealView(ManagementCenterActivity.this, 0));
			return;
		case VIEW_DEAL_LAST_MONTH:
			viewStack.clear();
			pushViewToStack(new PayDealView(ManagementCenterActivity.this, 1));
			return;
		case VIEW_USER_CENTER:
			viewStack.clear();
			pushViewToStack(new BBSView(ManagementCenterActivity.this,
					CsdkBaseInfoStore
							.getUserCenterUrl(ManagementCenterActivity.this),
					viewId));
			return;
		case VIEW_GAME_ZONE:
			viewStack.clear();
			pushViewToStack(new BBSView(ManagementCenterActivity.this,
					CsdkBaseInfoStore
							.getGameZoneUrl(ManagementCenterActivity.this),
					viewId));
			return;
		case VIEW_MESSAGE:
			viewStack.clear();
			pushViewToStack(new BBSView(ManagementCenterActivity.this,
					CsdkBaseInfoStore
							.getMessageUrl(ManagementCenterActivity.this),
					viewId));
			return;
		}
	}

	public void tintTitleShadow(boolean paramBoolean) {
		// Ignores its argument and always sets the same fixed color.
		this.accountTitleShadow.setBackgroundColor(-658195);
	}

	@Override
	public void cancelWaitingDialog() {
		// Dismisses the dialog only while it is still showing, then clears the field either way,
		// so a repeated call does nothing.
		if ((this.waitingDialog != null) && (this.waitingDialog.isShowing())) {
			this.waitingDialog.dismiss();
		}

		this.waitingDialog = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// results for this request code are handled by the web view on top
		if((BBSView.FILE_CHOOSER_REQUEST_CODE == requestCode)&&(viewStack.peek() instanceof BBSView)){
			((BBSView)viewStack.peek()).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Locks on the activity, the same monitor that pushViewToStack uses, so a push cannot
		// interleave with back handling.
		synchronized (this) {
			if (viewStack.size() > 0) {
				// when opened only for binding, report the result and close
				if ((viewStack.peek() instanceof BindPhoneView)
						&& (openedForBind)) {
					// All three values are read before the callback check. The result code is -1
					// when no user name is stored and -2 with the name otherwise; for example, an
					// empty name gives callback(-1, ticket, uid, "").
					String ticket = SessionStore.getYayaToken(getBaseContext());
					String uid = SessionStore.getToken(getBaseContext()).trim();
					String username = SessionStore
							.getUserName(getBaseContext()).trim();
					// Without a callback there is nobody to tell: the activity just closes.
					if (bindPhoneCallback == null) {
						finish();
						return;
					}

					if ((username == null) || ("".equals(username)))
						bindPhoneCallback.callback(-1, ticket, uid, "");
					else {
						bindPhoneCallback.callback(-2, ticket, uid, username);
					}
					finish();
					return;
				}

				// On a web page, Back first steps back through the page history. Only when there
				// is none does it swap the web container for the scroll view and pop the page.
				if ((viewStack.peek() instanceof BBSView)) {
					BBSView bbsView = (BBSView) viewStack.peek();
					try {
						if ((bbsView.mWebView != null)
								&& (bbsView.mWebView.canGoBack())) {
							bbsView.mWebView.goBack();
						} else {
							this.webviewContent.setVisibility(View.GONE);
							this.webviewContent.removeAllViews();
							contentScroll.setVisibility(View.VISIBLE);
							navigateBack();
						}
					} catch (Exception ex) {
						// If stepping back fails, the page is still popped, so Back cannot stay
						// stuck on a broken web page.
						ex.printStackTrace();
						navigateBack();
					}
				} else if (viewStack.peek() instanceof PayDealView) {
					// Back from a deal page does not pop: it replaces the whole stack with a fresh
					// home page.
					viewStack.clear();
					pushViewToStack(new AccountManageView(
							ManagementCenterActivity.this));
				} else {
					navigateBack();
				}
			} else {
				// With an empty stack this goes straight to navigateBack, which closes the
				// activity.
				navigateBack();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Ids are resolved by name on every click and compared with the clicked view's id.
		int view_back = ResUtil.getId(getBaseContext(), "slyx_back");
		int view_bottom_back = ResUtil.getId(getBaseContext(),
				"slyx_bottom_back");
		int view_menu_acct = ResUtil.getId(getBaseContext(), "slyx_menu_acct");
		int view_menu_serv = ResUtil.getId(getBaseContext(), "slyx_menu_serv");
		int view_menu_deal_currentmonth = ResUtil.getId(getBaseContext(),
				"slyx_menu_deal_currentmonth");
		int view_menu_deal_lastmonth = ResUtil.getId(getBaseContext(),
				"slyx_menu_deal_lastmonth");
		int view_title_close = ResUtil.getId(getBaseContext(),
				"slyx_title_close");
		int view_bottom_close = ResUtil.getId(getBaseContext(),
				"slyx_bottom_close");
		int id = view.getId();
		// Hides the soft keyboard before any action, so it does not stay over the next page.
		InputMethodManager inputMethodManager = (InputMethodManager) view
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		}

		if (id == view_back) {
			onBackPressed();
		} else if (id == view_bottom_back) {
			onBackPressed();
		} else if (id == view_menu_acct) {
			showView(VIEW_HOME);
		} else if (id == view_menu_serv) {
			showView(VIEW_SERVICE);
		} else if (id == view_menu_deal_currentmonth) {
			showView(VIEW_DEAL_CURRENT_MONTH);
		} else if (id == view_menu_deal_lastmonth) {
			showView(VIEW_DEAL_LAST_MONTH);
		} else if (id == view_title_close) {
			if ((viewStack.peek() instanceof BBSView)) {
				navigateBack();
			}
		} else if ((id == view_bottom_close)
				&& ((viewStack.peek() instanceof BBSView))) {
			navigateBack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The always-hidden soft input state keeps the keyboard hidden when the window
		// opens.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(ResUtil.getLayoutId(this.getBaseContext(),
				"slyx_management_center_activity"));

		if (getIntent() != null) {
			// A missing view id falls back to 1, VIEW_HOME, and missing flags fall back to false.
			this.currentViewId = getIntent().getIntExtra(EXTRA_VIEW_ID, 1);
			this.openedFromButton = getIntent().getBooleanExtra(
					EXTRA_OPEN_SOURCE, false);
			this.openedForBind = getIntent().getBooleanExtra(
					EXTRA_OPEN_FOR_BIND, false);

			Logger.info("ManagementCenterActivity Opened with viewid="
					+ currentViewId + " isOpenedFromButton=" + openedFromButton
					+ " isOpenedForBindPhone=" + openedForBind);
		}

		// Must run after setContentView, since initViews looks up its views in that layout.
		initViews();
	}

	@Override
	public void onDestroy() {
		// Dismisses any waiting dialog still showing before the activity's window goes away.
		cancelWaitingDialog();
		super.onDestroy();
	}

	@Override
	public void popViewFromStack() {
		// Does nothing on an empty stack, so navigateBack can call it even when nothing is left.
		if (viewStack.size() > 0)
			viewStack.pop();
	}

	@Override
	public void popViewFromStackWithUpdatedContent() {
		// Delegates to onBackPressed, so a page closing itself gets the same bind reporting, web
		// history and deal handling as the Back key.
		onBackPressed();
	}

	@Override
	public synchronized void pushViewToStack(BaseLayoutView layoutView) {
		viewStack.push(layoutView);
		updateContent(layoutView);
	}

	@Override
	public void setTitleDesc(int visibilityLevel, String titleText) {
		// visibilityLevel is a View visibility constant; a null text keeps the previous title
		// text.
		this.titleDesc.setVisibility(visibilityLevel);
		if (titleText != null)
			this.titleDesc.setText(titleText);
	}

	@Override
	public void setTitleStep1Content(String stepText) {
		this.titleStep1.setText(stepText);
	}

	@Override
	public void setTitleStep2Content(String stepText) {
		this.titleStep2.setText(stepText);
	}

	@Override
	public void showBottomBar(boolean isShow) {
		// Does nothing if the bottom bar was not found in the layout.
		if (isShow) {
			if (this.bottomBar != null)
				this.bottomBar.setVisibility(View.VISIBLE);
		} else if (this.bottomBar != null)
			this.bottomBar.setVisibility(View.GONE);
	}

	@Override
	public void showLogoBar(int visibilityLevel) {

	}

	@Override
	public void showMenuDeal(int visibilityLevel, int level) {
		// Level 1 selects the current-month button and level 2 the last-month button; any other
		// level keeps the selection as it was.
		this.menuDeal.setVisibility(visibilityLevel);
		if (level == 1) {
			this.menuDealLastMonth.setSelected(false);
			this.menuDealCurrentMonth.setSelected(true);
		} else if (level == 2) {
			this.menuDealLastMonth.setSelected(true);
			this.menuDealCurrentMonth.setSelected(false);
		}
	}

	@Override
	public void showMenuItems(int visibilityLevel, int tab) {
		// Tab 1 selects the account button and tab 2 the service button; other values leave both
		// unchanged.
		this.menuItems.setVisibility(visibilityLevel);
		if (tab == 1) {
			this.menuAccount.setSelected(true);
			this.menuService.setSelected(false);
		} else if (tab == 2) {
			this.menuAccount.setSelected(false);
			this.menuService.setSelected(true);
		}
	}

	@Override
	public void showTitileCloseButton(boolean flag) {
		// The close and back buttons share one spot in the title, so exactly one of them is
		// visible after each call.
		if (flag == true) {
			titleCloseButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		} else {
			titleCloseButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void showTitleBar(boolean isShow) {
		if (isShow) {
			if (titleBar != null)
				titleBar.setVisibility(View.VISIBLE);
		} else if (titleBar != null)
			titleBar.setVisibility(View.GONE);
	}

	@Override
	public void showTitleSteps(int visibilityLevel, int step) {
		titleSteps.setVisibility(visibilityLevel);
		// Step 1 or 2 marks that step button as selected; other values only change visibility.
		if (step == 1) {
			titleStep1.setSelected(true);
			titleStep2.setSelected(false);
		} else if (step == 2) {
			titleStep1.setSelected(false);
			titleStep2.setSelected(true);
		}
	}

	@Override
	public void showToastMsg(String message) {
		// Posts the toast to the UI thread, so pages may call this from background work.
		runOnUiThread(new ManagementToastRunnable(
				ManagementCenterActivity.this, message));
	}

	@Override
	public void showWaitingDialog() {
		// Any earlier dialog is dismissed first, so this activity holds at most one waiting
		// dialog.
		cancelWaitingDialog();
		View popupView = LayoutInflater.from(this.getBaseContext()).inflate(
				ResUtil.getLayoutId(getBaseContext(), "slyx_waiting_dialog"),
				null);
		LinearLayout mainLayout = ((LinearLayout) popupView
				.findViewById(ResUtil.getId(getBaseContext(),
						"slyx_waiting_dialog_layout")));
		ImageView waitingIcon = ((ImageView) popupView.findViewById(ResUtil
				.getId(getBaseContext(), "slyx_waiting_img")));
		waitingIcon.startAnimation(AnimationUtils.loadAnimation(this,
				ResUtil.getAnimId(getBaseContext(), "slyx_waiting_anim")));
		this.waitingDialog = new Dialog(this,
				ResUtil.getStyleId(getBaseContext(), "slyx_waiting_dialog"));
		// A touch outside the dialog does not close it, but Back cancels it and runs
		// ManagementCancelListener with this activity.
		this.waitingDialog.setCanceledOnTouchOutside(false);
		this.waitingDialog.setContentView(mainLayout,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		this.waitingDialog.setCancelable(true);
		this.waitingDialog
				.setOnCancelListener(new ManagementCancelListener(this));
		this.waitingDialog.show();
	}

	/**
	 * Shows a page in one of two containers and hides the other: BBSView pages go in
	 * webviewContent and all other pages go in contentScroll.
	 */
	public void updateContent(View view) {
		if ((view instanceof BBSView)) {
			// The web container holds one page: a view already in it (shown again after Back) stays,
			// any other page is replaced by this one.
			if (this.webviewContent.getChildAt(0) != view) {
				this.webviewContent.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				this.webviewContent.addView(view, params);
			}
			this.webviewContent.setVisibility(View.VISIBLE);

			// The scroll view is emptied even though it is hidden, so the previous native page is
			// detached.
			this.contentScroll.removeAllViews();
			this.contentScroll.setVisibility(View.GONE);
		} else {
			this.contentScroll.setVisibility(View.VISIBLE);
			this.webviewContent.setVisibility(View.GONE);

			// A ScrollView accepts only one direct child, so the old page must be removed before
			// the new one is added.
			this.contentScroll.removeAllViews();
			this.contentScroll.addView(view, this.contentParams);
		}
	}

}
