package com.peldevik.sdk.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Floating ball overlay, a single instance per process. It owns one DragonMenuView. isAttached,
 * isIdle, isHidden, wmParams and screenWidth are read and written by DragonHideTimer.
 */
public class DragonControllerView extends FrameLayout {


	private static DragonControllerView instance = null;
	View controllerLayout;
	private TextView msgLeftText,msgRightText;
	int screenWidth;
	private int touchX;
	private int touchY;
	private int screenHeight;
	private int statusBarHeight = 0;
	private int iconSizeDp = 50;
	private int menuSizeDp = 50;
	private int downX;
	private int downY;

	private int touchOffsetX = 0;
	private int touchOffsetY = 0;
	private CountDownTimer hideTimer;
	WindowManager windowManager;
	DragonMenuView menu;
	WindowManager.LayoutParams wmParams = null;
	/**
	 * True while this view is meant to be in the window; removeFromWindow and show() check it.
	 */
	boolean isAttached = false;
	boolean isIdle = true; // indicate if the DragonControllerView is being
							// inactive
	boolean isHidden = false; // indicate if the DragonControllerView is hidden
								// in the edge

	View iconLayout = null;
	private ImageView iconImg = null;
	private ImageView vipImg = null;
	ImageView hideImg = null;

	/**
	 * get an instance of DragonController
	 * @param context
	 * @return
	 */
	public synchronized static DragonControllerView getInstance(Context context) {

		// The context given first is kept for the instance's whole life; later contexts are
		// ignored.
		if (instance == null) {

			instance = new DragonControllerView(context);

		}

		return instance;
	}

	private DragonControllerView(Context context) {

		super(context);
		Logger.info("DragonControllerView is Created.");

		// get the WindowManager of the phone
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		// MIN_VALUE marks "never placed". addToWindow takes the caller's x,y only then, so later
		// calls reopen the ball at its last position.
		wmParams.x = Integer.MIN_VALUE;
		wmParams.y = Integer.MIN_VALUE;
		// create the menu view
		menu = new DragonMenuView(this, windowManager);
		Logger.info("ControllerMenu instance is Created.");
		initViews();
	}

	/**
	 * status 1 shows the left badge, 0 the right badge, 2 hides both. Both are hidden whatever the
	 * status if there is no message URL or no unread message.
	 */
	private void updateMessage(int status) {
		String url = CsdkBaseInfoStore.getMessageUrl(getContext()).trim();
		int isNot = CsdkBaseInfoStore.getMessageUnreadCount(getContext());
		if (url == null || "".equals(url) || isNot <= 0 || status == 2) {
			msgLeftText.setVisibility(View.GONE);
			msgRightText.setVisibility(View.GONE);
		} else {
			if(status==1){
				msgLeftText.setVisibility(View.VISIBLE);
				msgRightText.setVisibility(View.GONE);
			}else{
				msgLeftText.setVisibility(View.GONE);
				msgRightText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Get the size of the screen of the phone
	 */
	private void updateScreenSize() {
		// get the physical size of the screen in pixels
		// Get Display Metrics that include WIDTH and HEIGHT
		DisplayMetrics metrics = new DisplayMetrics();
		// Read again on each draw and before menu layout, so a rotation is picked up.
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Get width and height of the screen in pixels
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

	}

	/**
	 * Initialize the views of the dragon controller
	 */
	private void initViews() {
		updateScreenSize();
		// Inflate the layout of the controller here
		controllerLayout = LayoutInflater.from(this.getContext()).inflate(
				ResUtil.getLayoutId(this.getContext(), "slyx_dragon_controller"), null);
		iconLayout = controllerLayout
				.findViewById(ResUtil.getId(this.getContext(), "slyx_dragon_icon_layout"));
		vipImg = (ImageView) controllerLayout.findViewById(ResUtil.getId(this.getContext(),
				"slyx_dragon_icon_vip"));
		iconImg = (ImageView) controllerLayout.findViewById(ResUtil.getId(this.getContext(),
				"slyx_dragon_icon"));
		hideImg = (ImageView) controllerLayout.findViewById(ResUtil.getId(this.getContext(),
				"slyx_dragon_icon_hide"));
		msgLeftText = (TextView) controllerLayout.findViewById(ResUtil.getId(this.getContext(),
				"slyx_dragon_icon_msg_left"));
		msgRightText = (TextView) controllerLayout.findViewById(ResUtil.getId(this.getContext(),
				"slyx_dragon_icon_msg_right"));
		
		this.addView(controllerLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Set a countdown timer to hide the controller if the controller isn't
	 * active
	 */
	private void startHideTimer() {
		// Not started while the menu is open. After 5000 ms with no touch, DragonHideTimer docks
		// the ball at the edge.
		if (!DragonMenuView.isShowing) {
			hideTimer = new DragonHideTimer(this, 5000, 1000);
			hideTimer.start();
		}
	}

	/**
	 * remove controller from the window
	 */
	public void removeFromWindow() {
		// The menu is removed first. Errors from removeView are ignored, and isAttached is cleared
		// either way.
		if (DragonMenuView.isShowing) {
			// remove menu first
			Logger.info("removeControllerView()- now remove menu");
			menu.hide();

		}

		if (isAttached) {
			Logger.info("removeControllerView()- now remove dragon");
			try {
				windowManager.removeView(this);
			} catch (Exception e) {
			}
			isAttached = false;
		}
	}

	/**
	 * Attach the controller to the window at the given position
	 * 
	 * @param x
	 * @param y
	 */
	public void addToWindow(int x, int y) {
		Logger.info("DragonControllerView - addToWindow(" + x + "," + y + ") called");
		wmParams.width = LayoutParams.WRAP_CONTENT;
		wmParams.height = LayoutParams.WRAP_CONTENT;
		Logger.info("DragonControllerView - 1");
		// From Android 8 (API 26) apps may only add overlays of TYPE_APPLICATION_OVERLAY.
		wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		Logger.info("DragonControllerView - 2");
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.format = PixelFormat.RGBA_8888;
		Logger.info("DragonControllerView - 3");
		if (wmParams.x == Integer.MIN_VALUE)
			wmParams.x = x;
		if (wmParams.y == Integer.MIN_VALUE)
			wmParams.y = y;
		Logger.info("DragonControllerView - 4");
		// add the controller to the window, and the menu view is added at the
		// same time
		try {
			// Shows the menu once while it is GONE, so addMenuView measures it and clamps the
			// controller position. Because isAttached is still false here, removeFromWindow only
			// takes the menu back out; the controller stays.
			windowManager.addView(this, wmParams);
			this.menu.setVisibility(View.GONE);
			addMenuView(this.getContext());
			removeFromWindow();
			this.menu.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			// Not on screen: stays detached, so the next show() tries again.
			return;
		}
		
		isAttached = true;
		Logger.info("isExist is now equals to true");
		startHideTimer();
		
		// The badge goes on the side facing the screen centre: left badge when the ball is in the
		// left half.
		if (wmParams.x > screenWidth / 2)
			updateMessage(0);
		else
			updateMessage(1);
	}

	/**
	 * update the location of the controller according to the click event
	 */
	public void updateLayoutPosition() {
		// Subtracting the grab offset keeps the finger on the same spot of the ball instead of
		// snapping its corner to the finger.
		wmParams.x = touchX - touchOffsetX;
		wmParams.y = touchY - touchOffsetY;
		windowManager.updateViewLayout(this, wmParams);
	}

	/**
	 * show the controller at the give position
	 * 
	 * @param x
	 * @param y
	 */
	public synchronized void show(int x, int y) {

		// 初始化用户类型及VIP信息
		String session = SessionStore.getToken(getContext());
		updateVipIcon(SessionStore.getInt(getContext(), "vipLevel"),
				SessionStore.getInt(getContext(), "vipValid"));
		// Nothing is added without a session token, when already attached, or when the dragon is
		// disabled. The VIP icon above is refreshed in every case.
		if ((session == null || "".equals(session)) || isAttached || !SdkConfig.dragonEnabled) {
		} else {
			Logger.info("Dragon is going to be attached to window");
			addToWindow(x, y);
		}
	}

	/**
	 * Layout the menu view of the dragon Set sizes of sub menu items / Determine
	 * which sub menu to show
	 * 
	 * @param context
	 */
	protected void addMenuView(Context context) {
		updateScreenSize();

		int menuX = 0;
		int menuY = 0;
		WindowManager.LayoutParams controllerP = getWMParams();
		// Judge the location of the dragon controller, then set the menu on the
		// left side or right side
		// If the controller is in the right side of the screen, shows menu in
		// the left side

		Logger.info("addMenuView()- 1");
		// Right half: the menu opens to the left and overlaps the icon by 0.3 of its width. For
		// example, a 50 dp icon at density 2 is 100 px, giving 30 px overlap; menuWidth 400 with x
		// 600 gives menuX = 600 - (400 - 30) = 230.
		if (controllerP.x > this.getWindowWidth() / 2) {
			menu.menuLayout.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
					"slyx_dragon_right"));
			menu.updateVisibility();
			menuX = controllerP.x - (menu.menuWidth - (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.3));
			if (menuX < 0) { // the menu would pass the left edge: put it at 0 and move the controller right of it
				menuX = 0;
				controllerP.x = menu.menuWidth - (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.3);
				// Keeps the whole icon on screen after it is pushed right.
				if (controllerP.x > this.getWindowWidth() - DensityUtil.dip2px(this.getContext(), iconSizeDp)) {
					controllerP.x = this.getWindowWidth() - DensityUtil.dip2px(this.getContext(), iconSizeDp);
				}
			}
			else {
				menuX = controllerP.x - menu.menuWidth + (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.3);
			}
		}
		// else, shows menu in the right side
		else {
			// set the background picture
			menu.menuLayout.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
					"slyx_dragon_left"));
			menu.updateVisibility();
			controllerP.x = controllerP.x < 0 ? 0 : controllerP.x;
			// the menu starts at 0.7 of the icon width to the right of the controller
			menuX = controllerP.x + (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.7);
			// Menu would pass the right edge: pin it to the edge and move the controller left by
			// the menu width plus 0.7 of the icon.
			if (menuX > this.getWindowWidth() - menu.menuWidth) {
				menuX = this.getWindowWidth() - menu.menuWidth;
				controllerP.x = this.getWindowWidth() - menu.menuWidth - (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.7);
				if (controllerP.x < 0) {
					controllerP.x = 0;
					menuX = (int) (DensityUtil.dip2px(this.getContext(), iconSizeDp) * 0.7);
				}
			}

		}
		Logger.info("addMenuView()- 2");
		// Writes the clamped position back; the controller must already be in the window.
		setWMParams(controllerP);
		// Centres the strip against the icon. With both sizes at 50 dp the offset is 0.
		menuY = controllerP.y
				+ ((DensityUtil.dip2px(this.getContext(), menuSizeDp) - DensityUtil.dip2px(
						this.getContext(), DragonMenuView.menuItemSize)) / 2);
		Logger.info("addMenuView()- 3");
		menu.show(menuX, menuY);
		Logger.info("addMenuView()- 4");
	}

	/**
	 * If the controller exists, hide it
	 */
	public synchronized void hideIfAttached() {
		if(isAttached){
			removeFromWindow();
		}

	}

	/**
	 * 更新悬浮球的VIP图标
	 * 
	 * @param type
	 * @param vip
	 */
	public void updateVipIcon(int type, int vip) {
		if ((iconLayout == null) || iconImg == null || vipImg == null) {
			return;
		}
		switch (type) {
		case 1: // VIP1
		case 2: // VIP2
		case 3: // VIP3
		case 4: // VIP4
		case 5: // VIP5
			// With the VIP flag off, VIP levels fall through to the plain icon below.
			if (ConfigFlags.vipIconFlag == 0) {
				break;
			}
			vipImg.setVisibility(View.VISIBLE);
			// Only types 1 to 5 reach here, so only drawables vip1 to vip5 are looked up.
			String name = "slyx_dragon_a_vip" + type;
			iconImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
					"slyx_dragon_background_a"));
			vipImg.setImageResource(ResUtil.getDrawableId(this.getContext(), name));
			return;
		default:
			break;
		}
		iconImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(), "slyx_dragon_img"));
		vipImg.setVisibility(View.GONE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		updateScreenSize();
		super.dispatchDraw(canvas);
	}

	public WindowManager.LayoutParams getWMParams() {
		return wmParams;
	}

	public int getWindowWidth() {
		return screenWidth;
	}

	/**
	 * Handles dragging, tapping and restoring the controller from the edge
	 * 
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		
		// The visible frame's top is taken as the status bar height, so every y is measured from
		// below it.
		statusBarHeight = frame.top;
		touchX = (int) event.getRawX();
		touchY = (int) (event.getRawY() - statusBarHeight);
		Logger.debug("当前x坐标：" + touchX + "=========当前y坐标:" + touchY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.debug("===========按下============");

			// Cancel the countdown timer if any
			if (hideTimer != null) {
				hideTimer.cancel();
			}

			isIdle = false;
			downX = (int) event.getRawX();
			downY = (int) (event.getRawY() - statusBarHeight);

			// Position inside the view, used as the grab offset while dragging.
			touchOffsetX = (int) event.getX();
			touchOffsetY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			Logger.debug("===========取消点击============");
			// Under 10 px of travel on both axes counts as a tap; anything more is a drag.
			if (!(Math.abs(downX - touchX) < 10 && Math.abs(downY - touchY) < 10)) {

				if (!DragonMenuView.isShowing && !isHidden) {
					// stick the controller to the nearest screen edge
					touchY = touchY - touchOffsetY;
					int tempX ;
					if ((touchX) < screenWidth / 2) {
						tempX = 0;
						updateMessage(1);
					} else {
						updateMessage(0);
						tempX = screenWidth - DensityUtil.dip2px(getContext(), iconSizeDp);
						
					}
					wmParams.x = tempX;
					wmParams.y = touchY;
					windowManager.updateViewLayout(this, wmParams);

				}
			} else {
				// A tap on the docked handle restores the ball and clears the stored unread count.
				if (isHidden) {
					iconLayout.setVisibility(View.VISIBLE);
					hideImg.setVisibility(ImageView.GONE);

					if ((touchX) > screenWidth / 2) {
						wmParams.x = screenWidth
								- DensityUtil.dip2px(this.getContext(), iconSizeDp);
					}
					windowManager.updateViewLayout(this, wmParams);

					isHidden = false;
					// 重置消息计数
					CsdkBaseInfoStore.putInt(this.getContext(),
							"SDK_EXT_MESSAAGE_IS_NOT_READ", 0);
				} else {
					// A tap opens the menu; in the right half the ball first snaps flush to the
					// edge so the menu has room.
					if (!DragonMenuView.isShowing) {
						updateMessage(2);
						// show menu list
						if ((touchX) > screenWidth / 2) {
							wmParams.x = screenWidth
									- DensityUtil.dip2px(this.getContext(), iconSizeDp);
						}
						windowManager.updateViewLayout(this, wmParams);
						this.addMenuView(getContext());
					} else {
						menu.hide();
						if((touchX) > screenWidth / 2){
							updateMessage(0);
						}else{
							updateMessage(1);
						}
						
					}
				}
				// Resets to the down point, so the position check below does not see the tap as
				// movement.
				touchX = downX;
				touchY = downY;
			}
			downX = 0;
			downY = 0;

			touchOffsetX = 0;
			touchOffsetY = 0;
			isIdle = true;
			startHideTimer();
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.debug("===========拖动============");
			// No dragging while the menu is open or the ball is docked.
			if (!DragonMenuView.isShowing && !isHidden) {
				updateLayoutPosition();
			}
			break;
		}
		// Always consumed, so touches on the ball never reach the windows behind.
		return true;
	}

	/**
	 * isLeft selects the "_right" drawables and the reverse. The VIP variants are used only for
	 * levels 1 to 5.
	 */
	public void setHideDragonIcon(boolean isLeft) {
		boolean isVip = false;
		int vipLv = SessionStore.getInt(getContext(), "vipLevel");
		if (vipLv > 0 && vipLv <= 5)
			isVip = true;
		if (isLeft) {
			if (isVip) {
				hideImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
						"slyx_dragon_img_hide_right1"));
			} else {
				hideImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
						"slyx_dragon_img_hide_right"));
			}
		} else {
			if (isVip) {
				hideImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
						"slyx_dragon_img_hide_left1"));
			} else {
				hideImg.setBackgroundResource(ResUtil.getDrawableId(this.getContext(),
						"slyx_dragon_img_hide_left"));
			}
		}
	}

	public void setWMParams(WindowManager.LayoutParams wmParams) {
		this.wmParams = wmParams;
		windowManager.updateViewLayout(this, this.wmParams);
	}

}
