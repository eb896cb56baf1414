/*
 * Builds the content of a popup shown while an automatic login runs, titled with either the
 * account name or a generic word. Construction checks the network right away. Without a network,
 * the popup's dialog closes and LoginActivity opens the login page. With a network,
 * LoginTaskManager starts the auto login and reports to an AutoLoginResultCallback that holds this
 * view. The confirm button and the back key both go through dismissAndLogin, which stops the
 * running login and any countdown, then reopens the login page.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginTaskManager;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;
import com.peldevik.sdk.utils.ResUtil;

public class LoginPopupView extends LinearLayout implements View.OnClickListener{
	
	private Button confirmButton; // 登录按钮
	private View contentView; // PopuWindow布局   
	private TextView titleText;
	Activity activity;
	ILoginCallback callback;
	/**
	 * The dialog holding this view; dismissAndLogin and the offline path in checkNetworkAndAuth
	 * close it.
	 */
	Dialog dialog;
	
	CountDownTimer countDownTimer;
	String account;
	String password;
	
	/**
	 * Passed unchanged to every LoginActivity.startLogin call.
	 */
	boolean finishOnLogin = false;
	
	/**
	 * The autologin constructor flag, forwarded to LoginTaskManager.start and to every
	 * LoginActivity.startLogin call.
	 */
	boolean loginFlag;
	int accountType;
	/**
	 * Starts false; dismissAndLogin reads it together with skipAutoLogin to choose how the login
	 * page is reopened.
	 */
	boolean loginSucceeded = false;
	boolean skipAutoLogin = false;
	
	PayNoticeDialog couponDialog = null;
	
	public LoginPopupView(Activity activity,int type, Dialog dialog, String account, String password, 
			boolean autologin, ILoginCallback callback, boolean finish){
		super(activity);
		this.setOrientation(VERTICAL);
		this.activity = activity;
		this.callback = callback;
		this.dialog = dialog;
		this.account = account;
		this.password = password;
		this.finishOnLogin = finish;
		this.loginFlag = autologin;
		this.accountType = type;
		this.setClickable(true);
		
		// Init content view
        contentView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "slyx_login_popuwindow"), null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        
        //Button
        confirmButton = (Button) contentView.findViewById(ResUtil.getId(activity, "slyx_login_popuwind_bt"));
        confirmButton.setEnabled(true);
        confirmButton.setOnClickListener(this);
 
        titleText = (TextView) contentView.findViewById(ResUtil.getId(activity, "slyx_popuwind_title"));
        
    
		// FILL_PARENT is the older name of MATCH_PARENT, so the inflated layout fills this view.
		this.addView(contentView,  new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 显示的布局，为倒计时页面
		
		//title change
		int key = ResUtil.getStringId(activity, "slyx_login_popuwind_title");
		String title = activity.getResources().getString(key);
		// Account type 1 puts the account name in place of each x in the title template, and any
		// other type puts 您 there. String.replace swaps every x, so the template must contain no
		// other x.
		if(1 != accountType){ //Not the username
			 title = title.replace("x", "您");
		}
		else{
			title = title.replace("x", account);
		}
		
		titleText.setText(title); 
		
		// Runs from the constructor, so the network check and the login start as soon as the view
		// is created. In the offline case the dialog is already dismissed before construction
		// ends.
		checkNetworkAndAuth();
		
		this.setOnKeyListener(new BackKeyListener(this));
	}

	
	/*
	 * 关闭弹出框，重新启动登陆页
	 */
	final void dismissAndLogin() {
		dialog.dismiss();
		
		// Stops the auto login started by checkNetworkAndAuth before the login page is reopened.
		LoginTaskManager.getInstance().cancel();
		LoginManager.cancelCurrentTask(); // 取消某一自动登陆过程
		// countDownTimer stays null unless startCountdown has run.
		if(countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		
		// After a success the page reopens with the third argument true, unless skipAutoLogin is
		// set, in which case nothing reopens. Without a success it always reopens with false.
		if (loginSucceeded)
		{
		    if(!skipAutoLogin)
		    {
			LoginActivity.startLogin(activity, loginFlag,true,callback,false, finishOnLogin); // 再次尝试登陆
		    }
		}
		else
		{
		    LoginActivity.startLogin(activity, loginFlag,false,callback,false, finishOnLogin); // 再次尝试登陆
		}
		
	}

	/**
	 * 自动登陆
	 * 
	 */
	public void checkNetworkAndAuth() {
		// 检测当前网络
		if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
			String msg = MessageUtil.getString(activity.getBaseContext(), ResUtil.getStringId(activity, "slyx_no_netwrok_connected"));
			this.showMessage(msg);

			dialog.dismiss();// 错误，则退出图片登陆提示页，并再次尝试网络登陆

			// Falls back to the login page with the same flags and returns without starting the
			// auto login.
			LoginActivity.startLogin(activity, this.loginFlag,false, callback,false, finishOnLogin);// 执行登陆页面
			return;
		}

		// 当前有网络连接，执行自动登陆
		LoginTaskManager.getInstance().start(activity, true, this.loginFlag,new AutoLoginResultCallback(this));

	}
	
	/**
	 * Start countdown
	 * 
	 * @param type
	 * @param user
	 * @param pass
	 */
	public void startCountdown(int type, String user, String pass) 
	{
		// A three-second countdown that ticks once a second. It is kept in countDownTimer so
		// dismissAndLogin can cancel it.
		countDownTimer = new CodeCountDownTimer(this, 3000L, 1000L,type, user, pass);
		countDownTimer.start();
	}
	
	/** Display toast message */
	public void showMessage(String msg) {
		// Posts to the UI thread, so callers on any thread can use it.
		this.activity.runOnUiThread(new ToastRunnable(this, msg));
	}


	@Override
	public void onClick(View view) {
		// Compares the view's id with confirmButton's own id, so only the confirm button triggers
		// a restart.
		if (view.getId() == confirmButton.getId()) {
		    dismissAndLogin();
		}
		 
	}
	
}
