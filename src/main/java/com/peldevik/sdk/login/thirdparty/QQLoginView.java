/*
 * Drives QQ login for a LoginActivity. startQQLogin either reuses a cached openid or opens
 * Tencent's login with listener, and the host activity must forward its results through
 * activityResult so Tencent can reach listener. A completed callback extracts the openid and calls
 * qqLogin, which starts the account login and then shows this class's own cancelable waiting
 * dialog. Cancelling that dialog aborts the current LoginManager task. openid stays on the
 * instance, so later startQQLogin calls skip Tencent.
 */
package com.peldevik.sdk.login.thirdparty;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.dialog.LoginView;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.LoginCallback;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginView {
	private SharedPreferences sp;
	public static QQAuth mQQAuth;
	private int qqExist = 1;
	String openid;
	LoginActivity ownerActivity;
	private com.tencent.tauth.Tencent mTencent;
	Dialog waitingDialog;
	/**
	 * The view must actually be a LoginActivity; any other LoginView makes this cast throw
	 * ClassCastException.
	 */
	public QQLoginView(LoginView view) {
		ownerActivity=(LoginActivity)view;
	}

	/**
	 * A null json or a missing key both leave openid as "", which sends the next startQQLogin back
	 * to Tencent.
	 */
	final void parseJson(JSONObject json){
		if(json==null){
			openid="";
		}else{
			openid=json.optString("openid","");
			Logger.log(openid+"---");
		}
	}


	/**
	 * params go unchanged to startAccountLogin after 2; both callers pass the openid and "".
	 */
	final void qqLogin(String...params){
		Logger.log("qq login----------------");

		// Dismisses the activity's dialog before this class shows its own.
		ownerActivity.cancelWaitingDialog();
		LoginManager.startAccountLogin(ownerActivity, false, 2,
				new LoginCallback() {
					@Override
					public void call(LoginResult loginResult, int code,
                                     boolean succeed, String msg, int type) {

						if (waitingDialog != null && waitingDialog.isShowing()) {
							waitingDialog.dismiss();
						}

						// Success with a null result is reported through a toast of msg, just like
						// a failure.
						if (succeed) {
							ownerActivity.cancelWaitingDialog();
							if(loginResult!=null){
								LoginActivity.handleLoginSucceeded(
                                        ownerActivity, loginResult, code, type);
							}
							else{

                                ownerActivity.showToastMsg(msg);

							}

						} else {
							ownerActivity.showToastMsg(msg);
						}
					}
				}, params);

		// Layout, views, animation and style are looked up by name through ResUtil.
		LayoutInflater inflate = LayoutInflater.from(ownerActivity);
		View waitingView = inflate.inflate(
				ResUtil.getLayoutId(ownerActivity, "slyx_waiting_dialog"), null);
		LinearLayout linearLayout = (LinearLayout) waitingView
				.findViewById(ResUtil.getId(ownerActivity,
                        "slyx_waiting_dialog_layout"));
		ImageView waitingImage =  (ImageView) waitingView
				.findViewById(ResUtil.getId(ownerActivity,
                        "slyx_waiting_img"));
		Animation rotateAnimation = AnimationUtils.loadAnimation(ownerActivity,
				ResUtil.getAnimId(ownerActivity, "slyx_waiting_anim"));
		waitingImage.startAnimation(rotateAnimation);
		waitingDialog = new Dialog(ownerActivity,
				ResUtil.getStyleId(ownerActivity, "slyx_waiting_dialog"));
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The back key may cancel it but a touch outside may not.
		waitingDialog.setCancelable(true);
		waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				LoginManager.cancelCurrentTask();
			}
		});
		waitingDialog.show();

	}


	IUiListener listener = new BaseUiListener(){
		@Override
		protected void doComplete(JSONObject values) {
			Logger.log("do compete ");
			parseJson(values);
			// Same arguments as the cached path in startQQLogin.
			qqLogin(openid, "");
		}
		@Override
		public void onError(UiError uiError) {
			Logger.log("do error------ ");
			super.onError(uiError);
			ownerActivity.cancelWaitingDialog();
			Toast.makeText(ownerActivity,ResUtil.getStringId(ownerActivity, "cmge_thirdparty_failure"),Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Logger.log("do cancel ");
			super.onCancel();
			ownerActivity.cancelWaitingDialog();
			Toast.makeText(ownerActivity,ResUtil.getStringId(ownerActivity, "cmge_toast_auth_canceled"),Toast.LENGTH_SHORT).show();
		}

	};

	public void activityResult(int requestCode, int resultCode, Intent data) {
		// Tencent matches the result to its login request and calls listener's onComplete, onError
		// or onCancel.
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}

	public void startQQLogin(){
		// A cached openid logs in directly without contacting Tencent.
		if(openid!=null&&!openid.equals("")){

			qqLogin(openid,"");

		}
		else{
			// A fresh Tencent instance is created on every uncached attempt.
			mTencent = Tencent.createInstance(SdkConfig.qqAppId, ownerActivity.getApplicationContext());
			if(!mTencent.isSessionValid()){
				mTencent.login(ownerActivity, "all",listener );
				Log.e("mmmmmmmmmmmm",qqExist+"   ----------> ssssss");
				ownerActivity.cancelWaitingDialog();
			}
			else{
				// An existing valid session is logged out first so login always shows the auth
				// screen.
				mTencent.logout(ownerActivity);
				mTencent.login(ownerActivity, "all",listener );
			}
		}
	}

}
