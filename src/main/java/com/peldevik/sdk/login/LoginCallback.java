/*
 * Receives the initialisation result for a LoginActivity, stops the rotating image, and shows the
 * confirm button and display text. On success, and only while no login task is running, it shows
 * the login content and may open a coupon notice dialog. Otherwise, a non-empty message replaces
 * the display text.
 */
package com.peldevik.sdk.login;

import android.view.View;

import com.peldevik.sdk.InitCallback;
import com.peldevik.sdk.LoginTaskManager;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;

class LoginCallback implements InitCallback {
    final LoginActivity activity;

    LoginCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitResult(boolean isSuccess, String mes, String pic, String activityInfo) {
        activity.rotateImage.clearAnimation();
        activity.rotateImage.setVisibility(View.GONE);
        activity.confirmButton.setVisibility(View.VISIBLE);
        activity.displayText.setVisibility(View.VISIBLE);
        if (isSuccess && !LoginTaskManager.getInstance().isRunning()) {
            activity.showLoginContent();
            if (!StringUtil.isEmpty(pic) && !StringUtil.isEmpty(activityInfo)) {
                String encoded = DeviceUtil.makeNoticeCode(activityInfo);
                String infoId = CsdkBaseInfoStore.getCouponNoticeId(activity);
                // The notice is skipped only when this exact activity info was already stored and
                // the stored open flag is off. New info, or the flag being on, saves the code and
                // shows the dialog again.
                if (encoded.equals(infoId) && !CsdkBaseInfoStore.isCouponNoticeOpen(activity)) {
                    // 上次已经存储了，并且当前不显示
                    return;
                } else {
                    CsdkBaseInfoStore.saveCouponNoticeId(activity, encoded);
                    activity.noticeDialog = new PayNoticeDialog(activity, new CancelDialogClickListener(this), pic, StringUtil.toDisplayText(activityInfo));
                    activity.noticeDialog.show();
                }
            }
        } else if (mes != null && !"".equals(mes)) {
            activity.displayText.setText(mes);
        }
    }
}
