/*
 * Shows a draggable floating icon: this AbsoluteLayout holds an inner AbsoluteLayout
 * (linearLayout) carrying the inflated controller with the icon, a VIP badge and an edge "hidden"
 * image. Construction runs init, which registers the view as the static instance, keeps it
 * invisible, reads the screen size and builds the controller and an invisible menu. addToWindow
 * shows it when SdkConfig.floatEnabled, and showhideDragon snaps the icon to the nearer side edge
 * and starts a five-second HideDragonTimer. removeFromWindow drops the menu and sets GONE, and the
 * icon art follows VIP values saved in SessionStore.
 */
package com.peldevik.sdk.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.entity.ConfigFlags;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.entity.VipInfo;
import com.peldevik.sdk.utils.ResUtil;

public class FloatControlView extends AbsoluteLayout {

	private LayoutInflater inflater;
	
	@SuppressLint("NewApi")
	public FloatControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public FloatControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public FloatControlView(Context context) {
		super(context);
		init();
	}

	View controlView;
	DragonMenuView menue;
	CountDownTimer countDownTimer;
	
	/**
	 * Normally the object currently installed on linearLayout, since init, showhideDragon and
	 * addToWindow each assign it from or to that layout.
	 */
	AbsoluteLayout.LayoutParams layoutParams;
	
	AbsoluteLayout linearLayout;
	
	/**
	 * Window y of the controller, read in initDragonControl; both moveViewByLayout versions
	 * subtract it to turn a touch y into a layout y.
	 */
	int topTitleHeight	=	0;
	
	int windowWidth	=	0;
	private int windowHeight = 0 ;

	int orignalX = 0; 
	int orignalY = 0; 
	
	private void init() {
		// Each construction overwrites the static instance, so getInstance returns the most
		// recently built view.
		instance = this;
		setVisibility(INVISIBLE); // 默认不显示
		inflater = LayoutInflater.from(getContext());
		initWindowWidth();
		// 一级菜单布局方式
		linearLayout = new AbsoluteLayout(getContext());
		layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0,0);
		linearLayout.setLayoutParams(layoutParams);

		addView(linearLayout);
		
		initDragonControl();
		initControlMenue();
	}

	@SuppressLint("NewApi")
	public FloatControlView(Context context, AttributeSet attrs, int defStyle,
						   int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	private static FloatControlView instance = null;
	public static FloatControlView getInstance(){
		return instance;
	}
	
	/**
	 * 构建下一级菜单中所有的Child
	 */
	final void initControlMenue (){
		
		// A running timer is cancelled before the menu is replaced, and the new menu starts
		// invisible.
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
		menue = new DragonMenuView(this, null);
		menue.setVisibility(View.INVISIBLE);
	}
	
	
	View dragonIconLayout = null;
	ImageView dragonImg = null;
	private ImageView dragonVipIcon = null;
	ImageView dragonHideImg = null;
	
	/**
	 * 添加悬浮窗首页
	 */
	private void initDragonControl() {
		controlView = inflater.inflate(ResUtil.getLayoutId(getContext(),
				"slyx_dragon_controller"), null);
		controlView.setVisibility(View.VISIBLE);
		final int[] location = new int[2];
		controlView.getLocationInWindow(location); // 获取在窗口内的坐标
         topTitleHeight = location[1];

		dragonIconLayout = controlView.findViewById(ResUtil.getId(getContext(), "slyx_dragon_icon_layout")); 
		dragonImg = (ImageView) controlView.findViewById(ResUtil.getId(getContext(), "slyx_dragon_icon"));
		dragonImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img"));
		dragonImg.setVisibility(View.VISIBLE);
		
		dragonVipIcon = (ImageView) controlView.findViewById(ResUtil.getId(getContext(), "slyx_dragon_icon_vip"));
		dragonVipIcon.setVisibility(GONE);
		
		dragonHideImg = (ImageView) controlView.findViewById(ResUtil.getId(getContext(), "slyx_dragon_icon_hide"));
		dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img_hide_right"));
		dragonHideImg.setVisibility(INVISIBLE);
		
		dragonHideImg.setOnClickListener(new DragonRestoreClickListener(this));
		// Dragging goes through the icon's touch listener and restoring through a click on the
		// hidden image; both listeners are handed this view.
		dragonImg.setOnTouchListener(new DragTouchListener(this));
		
		linearLayout.addView(controlView);
	}

	/**
	 * 读取屏幕宽高
	 */
	final void initWindowWidth (){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		windowHeight = dm.heightPixels ;
	}
	
	
	/**
	 * 定位layoutParams的方式实现移动．<br/>
	 *  注意：此方式为全屏范围内移动，需要考虑标题栏高度
	 */
	final void moveViewByLayout(View v, int x, int y){
		// Rejects any centre point that would push the control past a screen edge: with a 100 px
		// wide control and windowWidth 1080, x must lie within 50..1030, so x = 20 returns without
		// moving.
		if( controlView.getWidth()/2 + x > windowWidth || x - controlView.getWidth()/2 < 0 ||  controlView.getHeight()/2+y>windowHeight
				||  y - controlView.getHeight()/2 < 0	 ){  //边界限定
			return ;
		}
		
		// The side of the screen centre picks the hidden image, e.g. x = 600 of 1080 calls
		// setHideDragonIcon(false).
		if(x>windowWidth/2)
			setHideDragonIcon(false);
		else setHideDragonIcon(true);
		
		linearLayout.invalidate();
		// Converts the centre to a top-left corner: x = 600 with width 100 gives leftPos 550, and
		// y = 400 with height 100 and topTitleHeight 0 gives topPos 350.
		int leftPos 	= (x - controlView.getWidth() / 2);
		int topPos 		= (y - topTitleHeight - controlView.getHeight() / 2);

		int rightPos 	= v.getWidth() + leftPos;
		int bottomPos 	= v.getHeight() + topPos;
		layoutParams.x	= leftPos;
		layoutParams.y	= topPos;
		v.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * 以v的layout方式实现移动
	 * @param v	 被移动的view
	 * @param x 触摸点的x坐标
	 * @param y 触摸点的y坐标
	 * @param offSet 右边和下边附加的偏移量
	 */
	private void moveViewByLayout(View v, int x, int y, int offSet){
		// Centres on the icon size but takes the extent from v, then sets bounds directly with
		// layout() instead of LayoutParams; e.g. x = 300, icon width 100, v width 100 and offSet
		// 10 give l = 250 and r = 360.
		int tempX 	= x - dragonImg.getWidth()/2;
		int tempY 	= y - topTitleHeight - dragonImg.getHeight()/2;
		
		int l = tempX;
		int t = tempY ;
		int r = tempX + v.getWidth() + offSet;
		int b = tempY + v.getHeight() + offSet;
		
		v.layout(l, t, r, b);
	}

	/**
	 * 显示悬浮球，并开始倒计时
	 */
	final void showhideDragon(){
		// While the hidden image is showing, the view is left as it is: no snap and no new timer.
		if(dragonHideImg != null && dragonHideImg.getVisibility() == View.VISIBLE){
			return;
		}
		int drawTop;
		controlView.setVisibility(VISIBLE);
		dragonIconLayout.setVisibility(VISIBLE);
		
		setVipGrade(SessionStore.getInt(getContext(), VipInfo.KEY_VIP_LEVEL), SessionStore.getInt(getContext(), VipInfo.KEY_VIP_VALID));
		
		final int[] location = new int[2];
		controlView.getLocationInWindow(location);
		drawTop  = location[1];
		
		initWindowWidth();

		int leftPos = 0 ;  // 左移动
		// Snaps by the current window x: past the middle, the group moves to windowWidth minus the
		// icon width (1080 - 100 = 980), otherwise to 0, with the matching hidden image.
		if(location[0] > windowWidth/2){
			dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(),	"slyx_dragon_img_hide_left"));
			leftPos = windowWidth-dragonImg.getWidth() ;
		}
		else{
			dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(),	"slyx_dragon_img_hide_right"));
		}
	
		// Only x changes; drawTop keeps the current window y, and the previous height is carried
		// over.
		layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutParams.height,leftPos,drawTop);
		Logger.debug("postion is ================> x=" + layoutParams.x + "; y=" + layoutParams.y);
		updateViewLayout(linearLayout, layoutParams);
		
		// Runs five seconds in total with one-second ticks and is given the snapped position;
		// addToWindow cancels any earlier timer before reaching here.
		countDownTimer = new HideDragonTimer(this,
				5 * 1000, 1000 ,	leftPos , drawTop);
		countDownTimer.start();
	}
	
	/**
	 * 显示悬浮窗
	 */
	public void addToWindow(){

		// Picks up the params linearLayout actually holds, so later moves edit the object in use.
		layoutParams = (LayoutParams) linearLayout.getLayoutParams();
		Logger.debug("postion is ================> x=" + layoutParams.x + "; y=" + layoutParams.y);

		initWindowWidth();	
		// Visibility is applied to the static instance, which is this view unless another was
		// constructed later; the snap runs only when coming from a non-visible state with the icon
		// showing.
		if(instance != null && SdkConfig.floatEnabled){
			if(instance.getVisibility() != View.VISIBLE){
				
				if(countDownTimer != null)
					countDownTimer.cancel();
				
				if(dragonImg.getVisibility() == View.VISIBLE)
					showhideDragon();
				
			}
			
			this.instance.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		initWindowWidth();  // 每次绘制前刷新屏幕尺寸
		super.dispatchDraw(canvas);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * 重新读取窗口大小
	 */
	@Override
	protected void onAttachedToWindow() {
		initWindowWidth();
		super.onAttachedToWindow();
	}
	
	/**
	 * 隐藏悬浮窗
	 */
	public void removeFromWindow(){
		if(instance != null){
			
			if(menue != null)
				removeMenu();
			
			instance.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 去掉控制菜单
	 */
	public void removeMenu(){
		if(menue == null || linearLayout == null)
			return ;
		
		// Chooses the edge from the screen position and the last read windowWidth; controlView
		// goes back to (0, 0) inside linearLayout, which is moved to that edge x. Clearing menue
		// makes a second call return early.
		int leftPos = 0 ;
		final int[] location = new int[2];
		controlView.getLocationOnScreen(location);
		if(location[0] > windowWidth/2){
			leftPos = windowWidth-dragonImg.getWidth() ;
		}
		
		menue.setVisibility(GONE);
		linearLayout.removeView(menue);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutParams.height,0,0);
		linearLayout.updateViewLayout(controlView, params);
		LayoutParams p = (LayoutParams) linearLayout.getLayoutParams();
		p.x = leftPos;
		linearLayout.setLayoutParams(p);
		
		menue = null;
	}

	/**
	 * 根据放置的位置，设置收藏图标路径
	 */
	public void setHideDragonIcon(boolean isLeft){

		int vipLevel  = SessionStore.getInt(getContext(), VipInfo.KEY_VIP_LEVEL);
		// Levels 1 to 5 count here, as in setVipGrade. Validity is not checked.
		boolean isVip = (vipLevel > VipInfo.VALID_FALSE && vipLevel <= VipInfo.MAX_VIP_LEVEL);
		
		// isLeft true selects drawables named "hide_right" and false those named "hide_left"; VIP
		// levels use the variants ending in "1".
		if(isLeft){
			if(isVip)
				dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img_hide_right1"));
			else
				dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img_hide_right"));
		}else{  // 右
			if(isVip)
				dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img_hide_left1"));
			else
				dragonHideImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img_hide_left"));
		}
	}

	/**
	 * 设置vip等级
	 * @param gradeLevel
	 */
	public void setVipGrade(int gradeLevel, int gradeValid) {
		// All three views are looked up in initDragonControl; an id missing from the layout leaves
		// one null, and then the badge is not touched.
		if(dragonIconLayout == null || dragonImg == null || dragonVipIcon == null)
			return ;

		// Levels 1 to 5 show the badge "slyx_dragon_a_vip<level>" only when vipIconFlag is
		// non-zero. Otherwise they fall through to default, like any other level. gradeValid is
		// not used.
		switch (gradeLevel) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			if (ConfigFlags.vipIconFlag != 0) {
				String iconName = "slyx_dragon_a_vip" + gradeLevel;
				dragonVipIcon.setVisibility(View.VISIBLE);

					dragonImg.setBackgroundResource(ResUtil.getDrawableId(
							getContext(), "slyx_dragon_background_a"));
					dragonVipIcon.setImageResource(ResUtil.getDrawableId(getContext(), iconName));
				break;
			}
		default:
			// Restores the plain icon and hides the badge, so a level that drops to 0 or a cleared
			// flag removes an earlier badge.
			dragonImg.setBackgroundResource(ResUtil.getDrawableId(getContext(), "slyx_dragon_img"));
			dragonVipIcon.setVisibility(View.GONE);
			break;
		}
	}
}
