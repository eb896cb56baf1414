/*
 * Bridges a Unity game to a platform SDK for login and payment through static methods that Unity
 * calls. Launch stores the activity that every later call and callback uses, notifies the SDK of
 * start, registers a single listener and starts login. Pay builds a one-item purchase whose price
 * comes from the caller and hands it to the platform. The result arrives later in the listener,
 * which shows a toast and forwards a result name to the Unity object GameController through its
 * LYOnPayResult method. Init, login and exit results only show toasts, and permission results are
 * passed on to the SDK.
 */
package com.alvivia.lysdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

public class Main extends Activity {

    private static UnityPlayer mUnityPlayer;
    /**
     * Shared by all static methods and listener callbacks; it stays null until Launch runs.
     */
    public static Activity mainAct;
    /**
     * Must run before Pay, since Pay and every callback read mainAct; calling it again replaces
     * the stored activity and calls init and login again.
     */
    public static void Launch(Activity Act) {
        Log.d("Unity - android", "Launch: "+Act);
        mainAct=Act;
        LYSDK.getInstance().onStart();
        initSDK();
    }
    /**
     * The purchase is sent with mainAct, so Launch must have run first. Only the price varies per
     * call, and the other fields are fixed, e.g. Pay(act, 600) buys one SUNPOLIS001 at price 600.
     */
    public static void Pay(Activity Act,int amount) {
        Log.d("Unity - android", "pay sdk:: "+amount);
        PayParams payParams = new PayParams();
        payParams.setBuyNum(1); //商品购买数量
        payParams.setCoinNum(1); //平台货币购买数量
        payParams.setExtension("abcd"); //透传字段
        payParams.setProductId("SUNPOLIS001"); //商品id
        payParams.setProductName("解锁");  //商品名称
        payParams.setProductDesc("解锁"); //商品详细描述
        payParams.setRoleId("1");  //参与支付的角色id
        payParams.setRoleLevel(1); //角色等级
        payParams.setRoleName("1");  //角色名字id
        payParams.setServerId("1");  //当前登录区服id
        payParams.setServerName("1");  //当前登录区服名称
        payParams.setVip("1");  //vip等级
        payParams.setPrice(amount); //设置价格
        LYPlatform.getInstance().pay(mainAct, payParams);
    }

    public static void exit() {
        LYPlatform.getInstance().exitSDK();
    }



    private static void initSDK(){
        Log.d("Unity - android", "init sdk");
        // The listener's toasts all use mainAct as their context.
        LYPlatform.getInstance().init(mainAct, new LYInitListener() {
            @Override
            public void onInitResult(int status, String message) {
                // Only status 1 and 2 show a toast; other values are ignored.
                switch (status){
                    case 1: // init success
                        Toast.makeText(mainAct, "初始化成功",Toast.LENGTH_LONG).show();
                        break;
                    case 2: // init failure
                        Toast.makeText(mainAct, "初始化失败",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onExit(int status) {
                switch (status){
                    case 36: // exit
                        Toast.makeText(mainAct, "退出成功",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int status, UToken token) {

                Log.d("Unity - android", "on login result");
                switch (status){
                    case 4: // login success
                        Toast.makeText(mainAct, "登录成功",Toast.LENGTH_LONG).show();
                        break;
                    case 5: // login failure
                        Toast.makeText(mainAct, "登录失败",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onRealNameRegister(int i) {
            }

            @Override
            public void onSwitchAccount(UToken uToken) {
            }

            @Override
            public void onPayResult(int resultCode, String resultInfo) {
                Log.d("Unity - android", "pay result");
                String result = "";
                // Maps the SDK code to a name the Unity side reads, e.g. 33 becomes
                // CODE_PAY_CANCEL; only code 11 adds resultInfo to its toast.
                switch (resultCode){
                    case 10:
                        Toast.makeText(mainAct, "支付成功", Toast.LENGTH_LONG).show();
                        result = "CODE_PAY_SUCCESS";
                        break;
                    case 11:
                        Toast.makeText(mainAct, "支付失败" + resultInfo, Toast.LENGTH_LONG).show();
                        result = "CODE_PAY_FAIL";
                        break;
                    case 33:
                        Toast.makeText(mainAct, "支付取消", Toast.LENGTH_LONG).show();
                        result = "CODE_PAY_CANCEL";
                        break;
                    case 34:
                        Toast.makeText(mainAct, "未知错误", Toast.LENGTH_LONG).show();
                        result = "CODE_PAY_UNKNOWN";
                        break;
                    default:
                        break;
                }


                // Runs for every code, so an unmatched code still reaches the Unity handler, with
                // result left as the empty string it started as.
                UnityPlayer.UnitySendMessage("GameController", "LYOnPayResult", result);
            }
        });

        Log.d("Unity - android", "login!!!x");
        // Login is requested right after init, without waiting for onInitResult to report success.
        login();
    }

    private  static void login(){
        // Posts the login call to mainAct's UI thread, so it runs there whatever thread Launch was
        // called on.
        mainAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LYPlatform.getInstance().login(mainAct);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Unity - android", "onCreate called!");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("Unity - android", " on request permission result");
        // Passes every permission result on to the SDK unchanged, with no handling here.
        LYSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

}
