/*
 * Drives Main's static entry points against PayTestBase's test server and activities, then checks
 * the resulting toasts, session token and Unity messages.
 */
package com.alvivia.lysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.ly.sdk.LYSDK;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.pay.PayTestBase;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;
import com.soldetix.supersdk.CSSuperSDKUser;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Unity's calls to com.alvivia.lysdk.Main, through the LY platform and this channel's plug-ins. */
public class LyPlatformTest extends PayTestBase {
    /**
     * The Unity receiver; each pay outcome arrives as this name with its code in parentheses.
     */
    private static final String PAY_RESULT = "GameController.LYOnPayResult";

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    @Test
    public void launchInitsThenLogsIn() {
        Main.Launch(game);
        toast("登录成功");
        assertFalse(SessionStore.getToken(app).isEmpty());
    }

    @Test
    public void launchWithoutTheServerReportsAFailedLogin() {
        SdkConfig.serverUrl = server.url() + "/down";
        // Points the SDK at a /down path of the test server, which the test expects to make login
        // fail.
        Main.Launch(game);
        toast("登录失败");
    }

    @Test
    public void payResultsReachUnity() {
        server.addUser("player1", "secret1", "");
        AccountManager.saveLoginAccount(app, "player1", "secret1", System.currentTimeMillis());
        Main.Launch(game);
        toast("登录成功");
        Main.Pay(game, 1050);
        open();
        // Main.Pay(game, 1050) reaches the pay screen as money 10.
        assertEquals(10, pay.getIntent().getIntExtra("money", 0));
        // For Unity, leaving the pay screen with back counts as a failed payment.
        pay.onBackPressed();
        waitFor(() -> UnityPlayer.messages.contains(PAY_RESULT + "(CODE_PAY_FAIL)"));

        Main.Pay(game, 1000);
        open();
        // Setting PayTask.paid before paying makes the channel 13 payment come back paid.
        PayTask.paid = true;
        payWith(choose(13), "10");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayNoticeDialog);
        // In this test, confirming the success notice is what leads to CODE_PAY_SUCCESS.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "slyx_paysuccess_comfirm");
        waitFor(() -> UnityPlayer.messages.contains(PAY_RESULT + "(CODE_PAY_SUCCESS)"));
    }

    @Test
    public void exitQuitsTheGameSession() {
        Main.Launch(game);
        toast("登录成功");
        Main.exit();
        toast("退出成功");
        // After exit the token is empty, not null.
        assertEquals("", SessionStore.getToken(app));
    }

    @Test
    public void permissionResultsReachLyAndThePluginOffersLoginAndExitOnly() {
        Main bridge = Robolectric.buildActivity(Main.class).setup().get();
        // A grant result of 0 is PERMISSION_GRANTED; request code 7 must reach LYSDK unchanged.
        bridge.onRequestPermissionsResult(7, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        assertEquals(7, LYSDK.getInstance().permissionRequestCode);
        CSSuperSDKUser user = new CSSuperSDKUser(game);
        assertTrue(user.isSupportMethod("login") && user.isSupportMethod("exit"));
        assertFalse(user.isSupportMethod("pay"));
    }
}
