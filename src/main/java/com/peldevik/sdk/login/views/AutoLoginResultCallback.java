/*
 * Handles the outcome of an automatic login for a LoginPopupView by reading and writing that
 * view's fields. On success it either starts the view's countdown or shows a coupon. A coupon is
 * shown when it is new or notices are switched on: its code is saved and a PayNoticeDialog is
 * opened with a CancelOnClickListener built on this callback. On failure it shows the message,
 * closes the view's dialog and opens the full login screen.
 */
package com.peldevik.sdk.login.views;

import com.peldevik.sdk.InitCallback;
import com.peldevik.sdk.LoginTaskManager;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;

/**
 * 自动登陆结果的回调接口方法
 * 
 * @param loginSucceed  是否成功，True 成功，false 失败
 * @param msg 登陆失败提示
 */
class AutoLoginResultCallback implements InitCallback {

	/**
	 * Handles the auto-login result for LoginPopupView.
	 */
	final LoginPopupView owner;

	/**
	 * Keeps the view so the result can read its account fields and write loginSucceeded and
	 * couponDialog.
	 */
	AutoLoginResultCallback(LoginPopupView owner) {
		this.owner = owner;
	}

	@Override
	public void onInitResult(boolean loginSucceed, String msg, String couponTitle,
			String couponContent) {
		// Success counts only if the task manager has stopped running; anything else takes the
		// failure path.
		if (loginSucceed && !LoginTaskManager.getInstance().isRunning()) {

		    owner.loginSucceeded = loginSucceed;
		    // With no coupon title or content the countdown starts directly.
		    if(StringUtil.isEmpty(couponTitle) || StringUtil.isEmpty(couponContent))
		    {
			owner.startCountdown(owner.accountType, owner.account,owner.password);
		    }
		    else //显示优惠券
		    {
			
			//生成CODE
			String noticeCode = DeviceUtil.makeNoticeCode(couponContent);
			// The coupon is shown if its code differs from the saved one or if the coupon notice
			// flag is set.
			if(!noticeCode.equals(CsdkBaseInfoStore.getCouponNoticeId(owner.activity)) || CsdkBaseInfoStore.isCouponNoticeOpen(owner.activity)) //第一次或者没打开
			{
			    // The code is saved before the dialog opens, so the same coupon is not treated as
			    // new next time.
			    CsdkBaseInfoStore.saveCouponNoticeId(owner.activity, noticeCode);
			    owner.couponDialog = new PayNoticeDialog(owner.activity,new CancelOnClickListener(this) , couponTitle, 
					StringUtil.toDisplayText(couponContent));
			    owner.couponDialog.show();
			    // Returns so the countdown does not start while the coupon dialog is showing.
			    return;
			}

			// This is the same call as the no-coupon branch, so a coupon already seen with notices
			// off does not hold up the countdown.
			owner.startCountdown(owner.accountType, owner.account,owner.password);
		    }
			
		    
		} else {
			// 显示失败原因
			if (msg != null && !"".equals(msg)) {
				owner.showMessage(msg);
			}
			if(owner.dialog != null)
			{
				owner.dialog.dismiss();
			}
			// The login screen opens even when msg is empty, so a silent failure still returns the
			// user to manual login.
			LoginActivity.startLogin(owner.activity, owner.loginFlag,false, owner.callback,false, owner.finishOnLogin);// 执行登陆页面
		}
	}

}
