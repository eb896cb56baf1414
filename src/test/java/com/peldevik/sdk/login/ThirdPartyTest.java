/*
 * Tests QQ and WeChat sign-in from the login panel, using the com.tencent classes on the test
 * classpath. QQ starts AuthActivity for a result, and that result is fed back to LoginActivity.
 * WeChat starts an intent that resolves to CmgeWeiXinLoginActivity, which weChatAnswers builds as
 * the system would. Both paths pass the real-name page before a result reaches the game. A
 * cancelled WeChat sign-in returns to the panel, and a later launch logs in the last third-party
 * account without any tap.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.sdk.login.thirdparty.CmgeWeiXinLoginActivity;
import com.peldevik.sdk.login.views.LoginPanelView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.AuthActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** QQ and WeChat sign-in from the login panel, and the quick-login popup for the last one. */
public class ThirdPartyTest extends LoginTestBase {

    /**
     * cancelSignIn is static, so it is cleared after each test to keep it from leaking into the
     * next one.
     */
    @After
    public void signInAgain() {
        WXAPIFactory.cancelSignIn = false;
    }

    private LoginActivity openPanel() {
        sdk.switchLoginAccount(game, callback, false);
        return next(LoginActivity.class);
    }

    /** Builds the WeChat entry activity from the intent the sign-in started, as the system would. */
    private ActivityController<CmgeWeiXinLoginActivity> weChatAnswers(LoginActivity login) {
        click(top(login), "slyx_weixin_btn");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent resolves to an entry whose targetActivity is the WeChat entry class, which
        // shows that the manifest routes the answer there.
        assertEquals(CmgeWeiXinLoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
        return Robolectric.buildActivity(CmgeWeiXinLoginActivity.class, intent).setup();
    }

    @Test
    public void qqSignInLogsInWithTheOpenId() throws Exception {
        LoginActivity login = openPanel();
        click(top(login), "slyx_qq_btn");
        // QQ is started for a result, and the auth activity's result code and intent are delivered
        // back to LoginActivity as the system would.
        Intent auth = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity qq = Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
        shadowOf(login).receiveResult(auth, shadowOf(qq).getResultCode(), shadowOf(qq).getResultIntent());
        verifyRealName(login);
        assertEquals(0, result()[0]);
        // Names from QQ sign-in start with "2_".
        assertTrue(loginResult().userName.startsWith("2_"));
    }

    @Test
    public void weChatSignInExchangesTheCodeAndLogsIn() throws Exception {
        LoginActivity login = openPanel();
        CmgeWeiXinLoginActivity weChat = weChatAnswers(login).get();
        verifyRealName(login);
        assertEquals(0, result()[0]);
        assertTrue(weChat.isFinishing());
        assertNotNull(server.lastRequest("UserLogin"));
        // The login request the server received for WeChat carries c = 8.
        assertEquals(8, server.lastRequest("UserLogin").getJSONObject("UserLogin").getInt("c"));
    }

    @Test
    public void cancelledWeChatSignInReturnsToThePanel() {
        WXAPIFactory.cancelSignIn = true;
        LoginActivity login = openPanel();
        // A cancelled sign-in finishes the entry activity, shows the failure toast and leaves the
        // panel on top with no result.
        assertTrue(weChatAnswers(login).get().isFinishing());
        assertEquals(string("cmge_thirdparty_failure"), toast());
        assertTrue(top(login) instanceof LoginPanelView);
        assertTrue(results.isEmpty());
    }

    @Test
    public void quickLoginPopupRemembersTheLastThirdPartyLogin() throws Exception {
        LoginActivity login = openPanel();
        weChatAnswers(login);
        verifyRealName(login);
        String player = loginResult().userName;
        results.clear();
        sdk.launchLoginActivity(game, callback, false);
        // The second launch logs in as the same player without any tap, from the remembered last
        // login.
        assertEquals(player, loginResult().userName);
    }
}
