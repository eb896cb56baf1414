/*
 * Turns a WeChat authorization response into an account login. regAppToWeiXin stores the calling
 * activity in the static mActivity and sends a userinfo auth request. WeChat later starts this
 * activity, and onCreate or onNewIntent passes the intent to handleIntent, which calls back onReq
 * or onResp. On success onResp exchanges the auth code for an access token through
 * WeiXinLoginUtil, parses the JSON and hands it to loginCmge, which starts an account login with
 * the openid. Every outcome ends in finish, which clears mActivity, so regAppToWeiXin must run
 * again before each new response.
 */
package com.peldevik.sdk.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.LoginCallback;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.login.thirdparty.WeiXinLoginUtil.AccessTokenResult;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class CmgeWeiXinLoginActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static and recreated in every onCreate; onNewIntent reuses it, so it relies on onCreate
	 * having run first.
	 */
	private static IWXAPI mApi;
	/**
	 * Needs a non-empty openid; otherwise it shows the failure toast, dismisses the waiting dialog
	 * and finishes. It passes 8, the openid and an empty string to startAccountLogin.
	 */
	final void loginCmge(AccessTokenResult tokenResult ){
		if(tokenResult!=null&&tokenResult.openid!=null&&tokenResult.openid.length()>0){
			LoginManager.startAccountLogin(this, false, 8,
					new LoginCallback() {
						@Override
						public void call(LoginResult loginResult, int code,
								boolean succeed, String msg, int type) {
							// mActivity is read when the callback runs, not when it was created,
							// so a finish in between leaves only the toast and finish below.
							if (succeed&&mActivity!=null&&mActivity instanceof LoginActivity) {
								((LoginActivity)mActivity).cancelWaitingDialog();
								if(loginResult!=null){
									LoginActivity.handleLoginSucceeded(mActivity,loginResult, code,
											type);
								   finish();
								   return;
								}
							} 
							// Reached on failure, or on success with a null result; both dismiss
							// the dialog and show msg.
							if (mActivity instanceof LoginActivity) {
								((LoginActivity) mActivity).cancelWaitingDialog();
							}
							makeToast(msg);
							finish();
						}
					},tokenResult.openid ,"");
		}else{
			makeResToast("slyx_weixin_login_fail");
			if(mActivity!=null&&mActivity instanceof LoginActivity){
				((LoginActivity)mActivity).cancelWaitingDialog();
			}
			finish();
		}
	}

	/**
	 * Posts to the UI thread so callers on any thread can show it; the resource name is turned
	 * into an id by ResUtil only when the Runnable runs.
	 */
	private void makeResToast(final String resId){
		if(this!=null){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(CmgeWeiXinLoginActivity.this, ResUtil.getStringId(getBaseContext(), resId), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	final void makeToast(final String msg){
		if(this!=null){
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(CmgeWeiXinLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	/**
	 * Set only by regAppToWeiXin and cleared in finish; onResp ignores any response while it is
	 * not a LoginActivity.
	 */
	static Activity mActivity=null;
	public static void regAppToWeiXin(Activity activity){
		mActivity=activity;
		// A separate API instance from mApi; the app is registered before sendReq so WeChat
		// accepts the request.
		IWXAPI iapi = WXAPIFactory.createWXAPI(activity, SdkConfig.wxAppId, false);
		iapi.registerApp(SdkConfig.wxAppId);
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "slyx_20160808";
		iapi.sendReq(req);
	}
	@Override
	public void finish() {
		// Clearing first means a late response reaching a new instance is dropped by the guard in
		// onResp.
		mActivity=null;
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mApi = WXAPIFactory.createWXAPI(this, SdkConfig.wxAppId, false);
		mApi.handleIntent(getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent being handled.
		setIntent(intent);
		mApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {
        finish();

	}

	@Override
	public void onResp(BaseResp resp) {
		// With no LoginActivity waiting there is nothing to report to, so the response is
		// discarded.
		if(mActivity==null||!(mActivity instanceof LoginActivity)){
           finish();
           return;
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if(resp instanceof SendAuth.Resp){
				String authCode =((SendAuth.Resp)resp).code;
				// A null or empty code falls through to the failure toast below.
				if(authCode!=null&&authCode.length()>0){
					WeiXinLoginUtil.getWeiXinAccessToken(authCode,getBaseContext() ,new WeiXinLoginUtil.WXStepCallBack() {
						@Override
						public void call(String value, boolean succeed) {
							if(!succeed){
								makeToast(value);
								if(mActivity!=null&&mActivity instanceof LoginActivity){
									((LoginActivity)mActivity).cancelWaitingDialog();
								}
								finish();
							}
							else {
								// If parsing fails and yields null, loginCmge's null check turns
								// it into the failure path.
								AccessTokenResult tokenResult =JsonUtil.parseObject(AccessTokenResult.class, value);
								loginCmge(tokenResult);
								return;
							}

						}
					});
					// Returns without finishing; the token callback finishes once the exchange
					// completes.
					return;
				}
				makeResToast("slyx_weixin_login_fail");
				if(mActivity!=null&&mActivity instanceof LoginActivity){
					((LoginActivity)mActivity).cancelWaitingDialog();
				}
				finish();
			} else {
				// A successful response that is not an auth response is simply closed.
				finish();
			}
			break;

		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
		// Cancel, denial and any other error code share one failure toast.
		default:
			if(mActivity!=null&&mActivity instanceof LoginActivity){
				((LoginActivity)mActivity).cancelWaitingDialog();
				makeResToast("cmge_thirdparty_failure");
				finish();
			}
			return;
		}
	}

}
