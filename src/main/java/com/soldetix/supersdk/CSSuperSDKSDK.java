/*
 * Adapts the LYSDK plugin calls to CmgeSdkManager's single-game login, pay and quit. It turns each
 * result into an LYSDK callback: onLoginSuccess, result codes 5, 10 or 11, or onExit(36). The
 * singleton is reached through getInstance, and initSDK only records the application context.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ICmgeGameQuitCallBack;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;

public class CSSuperSDKSDK {
    private static CSSuperSDKSDK instance = null;

    // 应用的Activity的生命回调句柄
    private ActivityCallbackAdapter activityAdapter = null;

    // 上下文
    private Context context = null;

    //初始化实例对象
    public static synchronized CSSuperSDKSDK getInstance() {
        if (instance == null) {
            instance = new CSSuperSDKSDK();
        }
        return instance;
    }

    //初始化
    public void initSDK(Activity act, SDKParams sdkParams) {
        // The stored context is not read anywhere in this class.
        context = act.getApplicationContext();

    }


    //登录
    public void login(Activity activity) {
        //单机游戏启动登陆
        CmgeSdkManager.getInstance().singleGameLunchLogin(activity, new ILoginCallback() {
            @Override
            public void callback(int errCode, String errDesc, LoginResult loginResult) {
                // Only errCode 0 counts as success. Every other code, including a user quit, is
                // reported to LYSDK as result 5.
                if (errCode == 0) {
                    Log.e("cmge_sdk_login_succeeded", errDesc);
                    LYSDK.getInstance().onLoginSuccess();
                } else {
                    Log.e("cmge_sdk_login_user_quit", errDesc);
                    LYSDK.getInstance().onResult(5, "sdk login fail");
                }
            }
        });
    }

    //支付
    public void pay(final PayParams data) {
        Log.e("U8SDK", "进行支付");

        // Arguments go by position. The order ID fills the payNotifyUrl slot and 1 is the
        // loginType. The price is divided by 100 with integer division, so 650 becomes 6 and any
        // remainder is dropped.
        CmgeSdkManager.getInstance().singleGamePay(
                LYSDK.getInstance().getContext(),
                data.getServerId(),//serverid
                data.getServerName(),//servername
                data.getRoleId(),//role id
                data.getRoleName(),//role name
                data.getProductId(),//product id
                data.getPrice() / 100,//price
                "游戏充值",
                data.getOrderID(),//orderid
                1,
                new CmgePayListener() {
                    @Override
                    public void onPayFinish(PayCallbackInfo payCallbackInfo) {
                        int statusCode = payCallbackInfo.statusCode;
                        String desc = payCallbackInfo.desc;// desc为支付结果数据反馈。
                        double money = payCallbackInfo.money;
                        // A status of 0 maps to LYSDK result 10, and anything else maps to 11.
                        if (statusCode == 0) {// 支付成功
                            LYSDK.getInstance().onResult(10, "sdk pay success");
                        } else {
                            LYSDK.getInstance().onResult(11, "sdk pay failed.");
                        }
                    }
                });
    }

    //退出
    public void exit(Activity activity) {
        CmgeSdkManager.getInstance().singleGameQuit(activity, new ICmgeGameQuitCallBack() {
            @Override
            public void callback() {
                // The quit callback forwards a fixed exit code of 36 to LYSDK.
                LYSDK.getInstance().onExit(36);
            }
        });
    }

}
