/*
 * Builds the horizontal strip of menu items that floats beside the dragon controller in its own
 * overlay window. The constructors inflate the layout and wire each item to this view's onClick.
 * updateVisibility hides items whose backing URL or switch is empty, then re-measures and leaves
 * menuWidth for the caller to place the strip. show adds the strip to the WindowManager at the
 * given point and hide removes it. The static isShowing flag is the shared state: the controller
 * and its hide timer read it to decide whether dragging, edge-snapping and auto-hiding may go
 * ahead.
 */
package com.peldevik.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aipai.recnow.RecNow;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.utils.ResUtil;

public class DragonMenuView extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * Points at the most recently constructed menu, because each constructor overwrites it.
	 */
	public static DragonMenuView instance = null;
	/**
	 * Height in dp given to menuLayout. The controller also subtracts its pixel size from
	 * menuSizeDp's pixel size to centre the strip vertically; with 50 and 50 the offset is 0.
	 */
	public static int menuItemSize = 50;
	// Layout contains the menu
	public LinearLayout menuLayout;

	// get the WindowManager of the phone
	WindowManager windowManager;

	LinearLayout accountItem;
	LinearLayout userCenterItem;
	LinearLayout gameZoneItem;
	LinearLayout bbsItem;
	LinearLayout servicesItem;
	LinearLayout aipaiItem;
	LinearLayout messageItem;
	TextView accountText;
	TextView userCenterText;
	TextView gameZoneText;
	TextView bbsText;
	TextView servicesText;
	TextView aipaiText;
	ImageView accountImg;
	ImageView userCenterImg;
	ImageView gameZoneImg;
	ImageView bbsImg;
	ImageView servicesImg;
	ImageView aipaiImg;
	ImageView messageImg;

	// context information get from dragon controller
	Context context;
	// whether the menu is currently added to the window
	public static boolean isShowing = false;
	/**
	 * These are the strip's own window params, separate from the controller's, and show refills
	 * them each time before adding the window.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	/**
	 * Measured pixel width of menuLayout, set by updateVisibility. The controller subtracts it
	 * from its own x to place the strip on the left side, so it must be refreshed before
	 * positioning or the old item set's width is used.
	 */
	public int menuWidth = 0;
	public int menuHeight = 0;

	// the parent view of the menu view
	private FloatControlView floatControl = null;

	/**
	 * Tracks whether the aipai toolbar was last shown, so successive clicks alternate between
	 * enable-and-show and hide.
	 */
	private boolean toolbarEnabled = false;

	public DragonMenuView(Context context, WindowManager manager, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		this.windowManager = manager;
		DragonMenuView.instance = this;
		initViews();
	}

	public DragonMenuView(View float_Control, WindowManager manager) {

		super(float_Control.getContext());
		// Only a FloatControlView parent gets its menu removed on click; any other parent leaves
		// floatControl null.
		if (float_Control instanceof FloatControlView) {
			// 如果float_Control是FloatControlView，则在dismiss这个菜单的时候，也会相应dismiss FloatControlView
			this.floatControl = (FloatControlView) float_Control;
		}

		this.context = float_Control.getContext();
		this.windowManager = manager;
		DragonMenuView.instance = this;
		initViews();
	}

	/**
	 * initialize the dragon menu
	 */
	private void initViews() {
		menuLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				ResUtil.getLayoutId(context, "slyx_dragon_menu"), null);
		accountItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_account"));
		accountItem.setOnClickListener(this);
		// Starts hidden, and updateVisibility never changes it, so the account item stays out of
		// the measured width.
		accountItem.setVisibility(View.GONE);
		accountImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_account_img"));
		accountText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_account_text"));
		aipaiItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_aipai"));
		aipaiItem.setOnClickListener(this);
		aipaiImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_aipai_img"));
		aipaiText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_aipai_text"));
		userCenterItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_usercentry"));
		userCenterItem.setOnClickListener(this);
		userCenterImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_usercentry_img"));
		userCenterText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_usercentry_text"));

		bbsItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_bbs"));
		bbsItem.setOnClickListener(this);
		bbsImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_bbs_img"));
		bbsText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_bbs_text"));
		servicesItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_services"));
		servicesItem.setOnClickListener(this);
		messageItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_message"));
		messageImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_message_img"));
		messageItem.setOnClickListener(this);
		servicesImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_services_img"));
		servicesText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_services_text"));
		gameZoneItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_gamezone"));
		gameZoneItem.setOnClickListener(this);
		gameZoneImg = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_gamezone_img"));
		gameZoneText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "slyx_dragon_item_gamezone_text"));
		// Height is fixed to menuItemSize dp in pixels; the width wraps whatever items are
		// visible.
		this.addView(menuLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(
				this.getContext(), menuItemSize)));
		// Measures once here, so menuWidth is set before any caller positions the strip.
		updateVisibility();
	}

	/**
	 * Hide the item that doesn't have menu
	 */
	public void updateVisibility() {
		Logger.info("doMeasure() is done");
		String bind = CsdkBaseInfoStore.getPhone(context).trim();
		if (bind == null || "".equals(bind)) { // 未绑定手机时的菜单项
			bbsItem.setVisibility(View.GONE);
		} else { // 以绑定手机的菜单项
			bbsItem.setVisibility(View.GONE);
		}
		// A non-blank ext prefix shows the services item; onClick later checks whether that prefix
		// starts with http.
		String extPrefix = CsdkBaseInfoStore.getExtPrefixValue(context).trim();
		if (extPrefix == null || "".equals(extPrefix)) {
			servicesItem.setVisibility(View.GONE);
		} else {
			servicesItem.setVisibility(View.VISIBLE);
		}

		// 游戏空间
		String zoneUrl = CsdkBaseInfoStore.getGameZoneUrl(context).trim();
		if (zoneUrl == null || "".equals(zoneUrl)) {
			gameZoneItem.setVisibility(View.GONE);
		} else {
			gameZoneItem.setVisibility(View.VISIBLE);
		}

		// 消息中心
		String messageUrl = CsdkBaseInfoStore.getMessageUrl(context).trim();
		// The unread count picks the icon: above 0 gives slyx_float_message1, and 0 or less gives
		// slyx_float_message2.
		int isNot = CsdkBaseInfoStore.getMessageUnreadCount(context);
		if (messageUrl == null || "".equals(messageUrl)) {
			messageItem.setVisibility(View.GONE);
		} else {
			messageItem.setVisibility(View.VISIBLE);
			if (isNot > 0) {
				messageImg.setBackgroundResource(ResUtil.getDrawableId(context, "slyx_float_message1"));
			} else {
				messageImg.setBackgroundResource(ResUtil.getDrawableId(context, "slyx_float_message2"));
			}
		}
		// 用户中心
		String center = CsdkBaseInfoStore.getUserCenterUrl(context).trim();
		if (center == null || "".equals(center)) {
			userCenterItem.setVisibility(View.GONE);
		} else {
			userCenterItem.setVisibility(View.VISIBLE);
		}

		// The aipai item depends on a stored boolean under THIRDSWITCH rather than on a URL.
		if (SharedPrefUtil.getBoolean(context, "THIRDSWITCH", "aipaiSwitch")) {
			aipaiItem.setVisibility(View.VISIBLE);
		} else {
			aipaiItem.setVisibility(View.GONE);
		}

		// 重新度量新Layout
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs let the layout take its natural size, so menuWidth reflects only the
		// items now VISIBLE, and GONE items add nothing.
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		this.menuLayout.measure(widthMeasureSpec, heightMeasureSpec);
		menuHeight = this.menuLayout.getMeasuredHeight();
		menuWidth = this.menuLayout.getMeasuredWidth();
		this.setHorizontalScrollBarEnabled(true);
		Logger.info("Dragon Menu height = " + menuHeight + "，Dragon Menu width = " + menuWidth);
	}

	/**
	 * Show dragon menu
	 */
	public void show(int x, int y) {

		// This guard stops the same view being added to the window twice. A second show while the
		// strip is open is ignored and keeps the old position.
		if (!isShowing) {
			isShowing = true;
			// refresh the message icon according to the unread count
			setVisibility(View.VISIBLE);
			// Re-reads the unread count, because it may have changed since updateVisibility last
			// ran.
			int isNot = CsdkBaseInfoStore.getMessageUnreadCount(context);
			if (this.messageItem.getVisibility() == View.VISIBLE) {
				if (isNot > 0) {
					messageImg.setBackgroundResource(ResUtil.getDrawableId(context, "slyx_float_message1"));
				} else {
					messageImg.setBackgroundResource(ResUtil.getDrawableId(context, "slyx_float_message2"));
				}
			}
			wmParams.width = LayoutParams.WRAP_CONTENT;
			wmParams.height = LayoutParams.WRAP_CONTENT;
			// Overlay above other apps. NOT_FOCUSABLE leaves key input with the game;
			// NOT_TOUCH_MODAL passes touches outside the strip to the windows behind.
			// From Android 8 (API 26) apps may only add overlays of TYPE_APPLICATION_OVERLAY.
			wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_PHONE;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wmParams.gravity = Gravity.TOP | Gravity.LEFT;
			wmParams.format = PixelFormat.RGBA_8888;
			// x and y are pixels from the top-left corner because of the TOP|LEFT gravity, and the
			// controller computes them next to its own position.
			wmParams.x = x;
			wmParams.y = y;

			isShowing = true;

			windowManager.addView(this, wmParams);
		}

	}

	public void hide() {
		if (isShowing) {
			// The flag drops before removal and removal errors are swallowed, so even a strip that
			// is no longer attached ends up in the hidden state.
			isShowing = false;
			setVisibility(View.GONE);

			if (windowManager != null) {
				try {
					windowManager.removeView(this);
				} catch (Exception e) {
				}
			}
		}
	}

	public WindowManager.LayoutParams getWMParams() {

		return wmParams;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Respond the click event of a menu item from Dragon controller
	 */
	@Override
	public void onClick(View v) {
		// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
		Intent intent = new Intent(getContext(), ManagementCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = v.getId();

		// Closes a FloatControlView parent first and then this strip, so neither overlay stays
		// over the opened page.
		if (floatControl != null) {
			floatControl.removeMenu();
		}
		this.hide();
		if (id == ResUtil.getId(context, "slyx_dragon_item_bind")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_BIND_PHONE);
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_services")) {
			String extPrefix = CsdkBaseInfoStore.getExtPrefixValue(context).trim();
			// A blank or non-http prefix opens the native service page, and an http prefix opens
			// the web page.
			if (extPrefix == null || extPrefix.equals("") || !extPrefix.startsWith("http")) {
				intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_SERVICE);
			} else {
				intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_SERVICE_WEB);
			}

		} else if (id == ResUtil.getId(context, "slyx_dragon_item_aipai")) {
			// The toolbar item only toggles and returns early, so the controller stays on screen
			// and no activity starts.
			if (!toolbarEnabled) {
				RecNow.enableToolbar();
				RecNow.showToolbar();
				toolbarEnabled = true;
			} else {
				RecNow.hideToolbar();
				toolbarEnabled = false;
			}
			return;
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_account")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_HOME);
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_bbs")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_BBS);
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_message")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_MESSAGE);
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_usercentry")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_USER_CENTER);
		} else if (id == ResUtil.getId(context, "slyx_dragon_item_gamezone")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_GAME_ZONE);
		}
		// Takes the controller off screen before the activity opens. An id that matches no branch
		// still starts the activity, with no page extra.
		CmgeSdkManager.getInstance().hideDragonController(getContext());
		this.getContext().startActivity(intent);
	}

	/**
	 * Replaces the params and relays out at once. The strip must already be in the window, because
	 * updateViewLayout throws otherwise.
	 */
	public void setWMParams(WindowManager.LayoutParams wmParams) {
		this.wmParams = wmParams;
		windowManager.updateViewLayout(this, this.wmParams);
	}
}
