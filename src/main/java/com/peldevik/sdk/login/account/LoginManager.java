/*
 * Starts logins one at a time and builds their results. A synchronized running flag is claimed by
 * setRunning(true) and released by the tasks or by cancelCurrentTask. While another login holds
 * it, a start call does nothing. currentTask keeps the running task so it can be cancelled.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.text.TextUtils;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.utils.ResUtil;

public class LoginManager {
	static BaseTask currentTask = null;
	
	public static synchronized LoginResult buildLoginResult(Activity context, int type,
			String username, String password, String credential, long loginTime, String extraString) {
		LoginResult result;
		
		result = new LoginResult(SessionStore.getYayaToken(context), 
				SessionStore.getToken(context), SessionStore.getVipValid(context), credential,
				loginTime, extraString, SessionStore.getUserName(context));
		
		// Type 1 is a name-and-password login and saves the account to both stores; any other type
		// records username as the last third-party id.
		if( 1 == type ) {
			AccountManager.saveLoginAccount(context, username, password, loginTime);
		} else {
			CsdkBaseInfoStore.saveLastLoginForThirdId(context, username);
		}
		//保持最后一次登陆用户类型
		CsdkBaseInfoStore.saveLastLoginType(context, type);
		return result;
	}
	
	public static void cancelCurrentTask() {
		if (currentTask != null) {
			currentTask.cancel(true);
			currentTask = null;
			// Freed now, not when the task's cancel hook runs, so a login started next can run.
			setRunning(false);
		}
	}
	
	public static synchronized void startAccountLogin(Activity context, boolean isFirstLogin, int type,
			LoginCallback callback, String ...parameters) {
		// A missing user name fails at once through the callback, without claiming the running
		// flag.
		if (parameters == null || TextUtils.isEmpty(parameters[0])) {
			callback.call(null, 0, false, MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_netwrok_error" )), 0);
			return;
		}
		// Returns without starting anything while another login holds the flag.
		if (setRunning(true)) {
			cancelCurrentTask();
			currentTask = new AccountLoginTask(context, parameters, type,
					isFirstLogin, callback);
			currentTask.execute();
		}
	}
	
	public static void startLogin(Activity context, LoginCallback callback) {
		if (setRunning(true)) {
			cancelCurrentTask();
			currentTask = new LoginTask(context, callback);
			currentTask.execute();
		}
	}

	private static boolean running = false;
	
	/**
	 * True only when the flag actually changed: two calls with true give true, then false.
	 */
	static synchronized boolean setRunning(boolean value) {
		// -.- 开始设置成true，结束就设置成false.
		if( value ) {
			if( LoginManager.running ) {
				return false;
			}
			LoginManager.running = true;
			return true;
		} else {
			if( !LoginManager.running ) {
				return false;
			}
			LoginManager.running = false;
			return true;
		}
	}
}
