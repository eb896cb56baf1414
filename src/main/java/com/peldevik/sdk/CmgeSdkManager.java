package com.peldevik.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.RecordUtil;
import com.peldevik.sdk.common.util.SharedPrefUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.DragonControllerView;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.LoginFlow;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;

/**
 * Facade over the CMGE login, pay and user-centre screens. Most entry points silently do nothing
 * when the activity or callback is null, so the callback never fires.
 */
public class CmgeSdkManager {
	private static CmgeSdkManager instance;
	private CmgeSdkManager() {
	}
	
	/**
	 * Lazily created; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized CmgeSdkManager getInstance() {
		if (instance == null) {
			instance = new CmgeSdkManager();
		}
		return instance;
	}
	
	/**
	 * 隐藏用户管理中心
	 * 
	 * @param context
	 */
	public void hideDragonController(Context context) {

		Logger.log("hideDragonController() called in thread [" + Thread.currentThread().getId() + "]");

		// An Activity is unwrapped to its base context before the view lookup.
		// showDragonController does the same, so show and hide resolve the same
		// DragonControllerView instance. Keep the two methods in step.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.log("hideDragonController() called by Activity");
		} else {
			Logger.log("hideDragonController() called by Context");

		}

		DragonControllerView.getInstance(context).hideIfAttached();
	}

	/**
	 * 判断呀呀语音是否接入
	 * 
	 * @param context
	 * @return
	 */
	public boolean isOpenYYVoice(Context context) {
		//yayaSwitch
		return SharedPrefUtil.getBoolean(context, "THIRDSWITCH", "yayaSwitch");
	}

	/**
	 * 绑定手机号操作
	 * 
	 * @param context
	 * @param iBindPhoneCallback 绑定回调接口
	 */
	public void launchBindPhoneView(Context context, IBindPhoneCallback iBindPhoneCallback) {
		Logger.log("lauchBindPhoneView() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.startForBind(context, iBindPhoneCallback);
	}



	/**
	 * 启动登录界面
	 * 
	 * @param activity
	 * @param iLoginCallback 接收登录结果回调
	 * @param platform_type
	 */
	public void launchLoginActivity(Activity activity,
			ILoginCallback iLoginCallback, boolean platform_type) {
		if (activity != null && iLoginCallback != null) {
			// The third argument is false here and true in switchLoginAccount; that flag is the
			// only difference between the two flows.
			LoginActivity.login(activity, false, false,iLoginCallback, platform_type);
		}
	}

	/**
	 * 启动登录界面
	 * 
	 * @param activity
	 * @param gamePublishFlag
	 * @param iLoginCallback 接收登录结果回调
	 * @param platform_type
	 */
	public void launchLoginActivity(Activity activity, boolean gamePublishFlag,
			ILoginCallback iLoginCallback, boolean platform_type) {	
		if (activity != null && iLoginCallback != null) {
			LoginActivity.login(activity, gamePublishFlag, false, iLoginCallback, platform_type);
		}
	}

	/**
	 * 非启动时的支付方法
	 * 
	 * @param context
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param productId  商品id
	 * @param productName 商品名称
	 * @param money      商品单位元
	 * @param currencyName
	 * @param paymentNotifyUrl
	 * @param payType
	 * @param loginType
	 * @param iPayListener 支付结果回调接口
	 */
	public void noLunchPay(Context context, String serverId, String serverName, String roleId,
			String roleName, String productId, String productName, int money, String currencyName,
			String paymentNotifyUrl, int payType, int loginType,
			CmgePayListener iPayListener) {
		// Passes 0 for the argument after payType; the loginType parameter is not forwarded.
		PayActivity.start(context, serverId, serverName, roleId, roleName, productId, money,
				productName, paymentNotifyUrl, payType, 0, iPayListener);
	}


	/**
	 * 游戏关闭接口
	 * 
	 * @param context
	 */
	public void onGameQuit(Context context) {

		// Pending login work is cancelled first. After that the floating view is hidden, and the
		// logged-in flag, cached ext data, session and real-name switch are reset.
		LoginTaskManager.getInstance().cancel();
		LoginManager.cancelCurrentTask();
		hideDragonController(context);
		SdkConfig.isLoggedIn = false;
		CsdkBaseInfoStore.clearExtCache(context);
		SessionStore.clearSession(context);
		RealNameSwitch.clearCache(context);
	}

	public void onResume(Activity activity) {

	}

	/**
	 * 打开客服
	 * 
	 * @param activity
	 */
	public void openServicer(Activity activity) {
		String ext = CsdkBaseInfoStore.getExtPrefixValue(activity).trim();
		Intent intent = new Intent(activity, ManagementCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An ext prefix starting with "http" opens the service web page; anything else, including
		// empty, opens the service view.
		if (ext != null && !ext.equals("") && ext.startsWith("http")) {
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_SERVICE_WEB);
		}else{
			intent.putExtra(ManagementCenterActivity.EXTRA_VIEW_ID, ManagementCenterActivity.VIEW_SERVICE);
		}
		activity.startActivity(intent);
	}

	/**
	 * 打开用户管理中心（龙珠）
	 * 
	 * @param context
	 */
	public void openUserManagementCenter(Context context) {
		Logger.log("openUserManagementCenter() called in thread [" + Thread.currentThread().getId() + "]");
		ManagementCenterActivity.start(context);
	}


	/**
	 * 支付接口
	 * 
	 * @param context
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param money  单位元
	 * @param productId
	 * @param payNotifyUrl
	 * @param loginType
	 * @param iPayListener
	 */
	public void pay(Context context, String serverId, String serverName, String roleId, String roleName,
			int money, String productId, String payNotifyUrl, int loginType, CmgePayListener iPayListener) {
		PayActivity.start(context, serverId, serverName, roleId, roleName, productId, money, productId, payNotifyUrl, loginType,
				0, iPayListener);
	}

	/**
	 * 支付接口
	 * 
	 * @param context
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param productId
	 * @param money 单位元
	 * @param productName
	 * @param payNotifyUrl
	 * @param loginType
	 * @param isShowExitDialog
	 * @param iPayListener
	 */
	public void pay(Context context, String serverId, String serverName, String roleId, String roleName,
			String productId, int money, String productName, String payNotifyUrl, int loginType, int isShowExitDialog,
			CmgePayListener iPayListener) {
		// Unlike the other pay overload, this one lets the caller choose isShowExitDialog; the
		// other always passes 0.
		PayActivity.start(context, serverId, serverName, roleId, roleName, productId, money, productName, payNotifyUrl,
				loginType, isShowExitDialog, iPayListener);
	}

	/**
	 * 记录用户角色接口
	 * 
	 * @param context
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param roleLevel
	 */
	public void recordUserRole(Context context, String serverId, String serverName, String roleId, String roleName,
			String roleLevel) {
		RecordUtil.recordUserRole(context, serverId, serverName, roleId, roleName, roleLevel);
	}


	/**
	 * 记录有效用户
	 *
	 * @param context
	 */
	public void recordValidUser(Context context) {
		RecordUtil.recordValidUser(context);
	}


	/**
	 * 显示用户管理中心
	 * 
	 * @param context
	 * @param dragonControllerPositionX
	 * @param dragonControllerPositionY
	 */
	public void showDragonController(Context context, int dragonControllerPositionX, int dragonControllerPositionY) {

		Logger.log("showDragonController() called in thread [" + Thread.currentThread().getId() + "]");

		// Unwrapped for the same reason as in hideDragonController, so both reach the same view
		// instance.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.log("showDragonController() called by Activity");
		} else {
			Logger.log("showDragonController() called by Context");
		}

		DragonControllerView
				.getInstance(context)
				.show(dragonControllerPositionX, dragonControllerPositionY);
	}

	/**
	 * 单机游戏启动登录(绑定游戏登录按钮)
	 * 
	 * @param activity
	 * @param loginButton
	 * @param bolIsAutoLogin
	 * @param iLoginCallback
	 */
	public void singleGameLunchLogin(Activity activity, final View loginButton, boolean bolIsAutoLogin,
			final ILoginCallback iLoginCallback) {
		if (activity != null && iLoginCallback != null) {
			LoginFlow.getInstance().bindLoginButton(activity, loginButton, bolIsAutoLogin, iLoginCallback);
		}
	}

	/**
	 * 单机游戏启动登录
	 * 
	 * @param activity
	 * @param iLoginCallback
	 */
	public void singleGameLunchLogin(Activity activity, final ILoginCallback iLoginCallback) {
		if (activity != null && iLoginCallback != null) {

			LoginFlow.getInstance().loginWithRealName(activity, false, iLoginCallback);
		}
	}

	/**
	 * 单机游戏支付
	 * 
	 * @param activity
	 * @param serverId
	 * @param serverName
	 * @param roleId
	 * @param roleName
	 * @param productId
	 * @param money  单位元
	 * @param productName
	 * @param payNotifyUrl
	 * @param loginType
	 * @param iPayListener
	 */
	public void singleGamePay(Activity activity, String serverId, String serverName, String roleId,
			String roleName, String productId, int money, String productName, String payNotifyUrl, int loginType,
			CmgePayListener iPayListener) {

		// Unlike the single-game login and quit methods, there is no null check here; money is in
		// yuan and isShowExitDialog is always 0.
		LoginFlow.getInstance().pay(activity, serverId, serverName, roleId, roleName, productId, money,
				productName, payNotifyUrl, loginType, 0, iPayListener);
	}

	/**
	 * 单机游戏关闭方法
	 * 
	 * @param activity
	 * @param iCmgeGameQuitCallBack
	 */
	public void singleGameQuit(Activity activity, final ICmgeGameQuitCallBack iCmgeGameQuitCallBack) {

		if (activity != null && iCmgeGameQuitCallBack != null) {

			LoginFlow.getInstance().quitGame(activity, iCmgeGameQuitCallBack);
		}
	}

	/**
	 * 单机游戏切换账号
	 * 
	 * @param activity
	 * @param iLoginCallback
	 */
	public void singleGameSwitchLoginAccount(Activity activity, final ILoginCallback iLoginCallback) {

		if (activity != null && iLoginCallback != null) {
			LoginFlow.getInstance().login(activity, iLoginCallback);
		}
	}

	/**
	 * 切换账号登录
	 * 
	 * @param activity
	 * @param iLoginCallback 接收登录结果回调
	 * @param platform_type
	 */
	public void switchLoginAccount(Activity activity, final ILoginCallback iLoginCallback,
			boolean platform_type) {

		if (activity != null && iLoginCallback != null) {
			LoginActivity.login(activity, false, true,iLoginCallback, platform_type);
		}
	}

	/**
	 * 切换账号登录
	 * 
	 * @param activity
	 * @param gamePublishFlag
	 * @param iLoginCallback 接收登录结果回调
	 * @param platform_type
	 */
	public void switchLoginAccount(Activity activity, boolean gamePublishFlag,
			final ILoginCallback iLoginCallback, boolean platform_type) {

		if (activity != null && iLoginCallback != null) {
			LoginActivity.login(activity, gamePublishFlag, true,iLoginCallback, platform_type);
		}
	}

}
