/*
 * Singleton entry point for login, payment and game quit. Each public method checks its arguments
 * and the network first. It then hands off to LoginActivity or PayActivity, or calls performLogin,
 * which shows a waiting dialog and starts the login task with a RealNameVerifyListener. When that
 * task succeeds, showAdOrContinue may show an ad and then runs a Cancelable continuation: for
 * login this calls autoLogin, and for quitting it ends the game. The helper listeners share the
 * loadingDialog and adDialog fields, dismissing or setting them as the chain proceeds.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.peldevik.sdk.ICmgeGameQuitCallBack;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginTaskManager;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.widget.ad.AdDialog;
import com.peldevik.sdk.common.widget.ad.ImageLoader;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Login flow service: game quit, login and payment.
 */
public class LoginFlow {

    /**
     * Created lazily in getInstance; because that method is synchronized, two threads cannot build
     * separate instances.
     */
    private static LoginFlow instance = null;

    /**
     * Set by performLogin; the login result handlers dismiss it, and so does
     * RealNameVerifyListener on failure. Each new performLogin overwrites the reference.
     */
    Dialog loadingDialog = null;
    /**
     * Assigned by AdDownloadListener when the ad image has downloaded.
     */
    AdDialog adDialog = null;

    private ImageLoader imageLoader = new ImageLoader();

    private boolean loginPending = false;

    public static synchronized LoginFlow getInstance() {
        if (instance == null) {
            instance = new LoginFlow();
        }

        return instance;
    }

    /**
     * Loads the ad image from url and lets AdDownloadListener show it; imageUrl is only handed on
     * to the dialog. With a null or empty url the continuation runs at once, so callers reach the
     * same next step either way.
     */
    void showAdOrContinue(final Activity activity,
            final Cancelable continuation, String url, final String imageUrl) {
        if (url != null && !url.equals("")) {
            imageLoader
                    .loadImage(
                            activity,
                            url,
                            new AdDownloadListener(this, activity, continuation,
                                    imageUrl));
        } else {
            if (continuation != null)
                continuation.cancel();
        }
    }

    /**
     * When the stored account has a non-empty user name and password, logs in with them, trimmed.
     * Otherwise it starts the plain login through LoginManager with a LoginRetryHandler. Only one
     * of the two paths runs, and each handler dismisses the loading dialog and reports to
     * callback.
     */
    final void autoLogin(final Activity activity, final boolean canRetry,
            final ILoginCallback callback) {
        AccountInfo account = AccountManager.getLoginAccount(activity);
        if (account == null || account.userName.equals("")
                || account.password.equals("")) {
            LoginManager.startLogin(
                    activity,
                    new LoginRetryHandler(this, activity, callback, canRetry));
            return;
        }

        LoginManager
                .startAccountLogin(
                        activity,
                        true,
                        1,
                        new LoginResultHandler(this, activity, callback,
                                canRetry), account.userName.trim(),
                        account.password.trim());
    }

    /**
     * The waiting dialog is stored before the task starts, so the listener chain can find it and
     * dismiss it when the result arrives.
     */
    final void performLogin(Activity activity, boolean canRetry,
            ILoginCallback callback) {
        this.loadingDialog = DialogUtil.showWaitingDialog(activity);
        LoginTaskManager.getInstance().start(activity, false, false,
                new RealNameVerifyListener(this, activity, canRetry, callback));
    }

    /**
     * Attaches a click listener that runs performLogin again, and starts login at once if a saved
     * account with a non-empty name and password exists. Null arguments return silently. With no
     * network the callback gets -2 and the no-network message, and the button is left unbound.
     */
    public void bindLoginButton(Activity activity, View button,
            boolean canRetry, ILoginCallback callback) {
        if (activity == null || callback == null || button == null) {
            return;
        }
        // The session is cleared before the network check, so an early no-network return still
        // leaves no stored session.
        SessionStore.clearSession(activity);
        if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
            callback.callback(-2, MessageUtil.getString(activity
                    .getBaseContext(), ResUtil.getStringId(activity,
                    "slyx_no_netwrok_connected")), null);
            return;
        }
        AccountInfo account = AccountManager.getLoginAccount(activity);

        button.setOnClickListener(new LoginButtonClickListener(this, activity,
                canRetry, callback));
        if (null != account && !account.userName.equals("")
                && !account.password.equals("")) {
            performLogin(activity, canRetry, callback);
        }
    }

    /**
     * With no network the quit callback runs directly and no ad is loaded; otherwise the ad step
     * runs first and GameQuitAction finishes the quit.
     */
    public void quitGame(Activity activity, ICmgeGameQuitCallBack quitCB) {
        if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
            quitCB.callback();
        } else {
            showAdOrContinue(activity, new GameQuitAction(this, activity,
                    quitCB), SdkConfig.adUrl, SdkConfig.adImageUrl);
        }
    }

    /**
     * login
     */
    public void login(Activity activity, ILoginCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
            callback.callback(-2, MessageUtil.getString(activity
                    .getBaseContext(), ResUtil.getStringId(activity,
                    "slyx_no_netwrok_connected")), null);
            return;
        }
        RealNameSwitch.saveSingleGame(activity, true);
        // Unlike the other entry points, this hands off straight to LoginActivity and skips
        // performLogin and the ad step.
        LoginActivity.startLogin(activity, false, true, callback, false, false);
    }

    /**
     * Pay. Logs in first when no session token is stored;
     * isShowExitDialog is not passed on (0 is used).
     */
    public void pay(Activity activity, String serverId, String serverName,
            String roleId, String roleName, String productId, int money,
            String productName, String payNotifyUrl, int loginType,
            int isShowExitDialog, CmgePayListener payListener) {
        RealNameSwitch.saveSingleGame(activity, true);
        // With no network the listener gets status -1, money 0 and the no-network message, and
        // nothing else starts.
        if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
            String msg = MessageUtil.getString(activity.getBaseContext(),
                    ResUtil.getStringId(activity, "slyx_no_netwrok_connected"));
            PayCallbackInfo info = new PayCallbackInfo();
            info.statusCode = -1;
            info.money = 0;
            info.desc = msg;
            payListener.onPayFinish(info);
            return;
        }

        // Only a non-empty token that differs from the text of Integer.MIN_VALUE ("-2147483648")
        // counts as a session. Anything else, null included, goes through performLogin first with
        // retry off, and PayAfterLoginCallback starts the payment once that login reports 0.
        String token = SessionStore.getYayaToken(activity);
        if (token != null && !token.equals("")
                && !token.equals(String.valueOf(Integer.MIN_VALUE))) {
            PayActivity.start(activity, serverId, serverName, roleId, roleName,
                    productId, money, productName, payNotifyUrl, loginType, 0,
                    payListener);
        } else {
            performLogin(activity, false, new PayAfterLoginCallback(this,
                    activity, serverId, serverName, roleId, roleName, productId,
                    money, productName, payNotifyUrl, loginType, payListener));
        }
    }

    /**
     * Clears the stored session and starts the login flow.
     */
    public void loginWithRealName(Activity activity, boolean canRetry,
            ILoginCallback callback) {
        // Same steps as bindLoginButton without the button: null arguments return, the session is
        // cleared, the network is checked, then performLogin runs.
        if (activity == null || callback == null) {
            return;
        }

        SessionStore.clearSession(activity);
        if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
            callback.callback(-2, MessageUtil.getString(activity
                    .getBaseContext(), ResUtil.getStringId(activity,
                    "slyx_no_netwrok_connected")), null);
            return;
        }
        performLogin(activity, canRetry, callback);
    }
}
