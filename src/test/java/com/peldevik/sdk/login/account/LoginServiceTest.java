package com.peldevik.sdk.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.util.RecordUtil;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.response.LoginResponse2;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    BackendServer server;
    Context context;
    LoginService service;

    @Before
    public void startServer() {
        server = BackendServer.start();
        SdkConfig.serverUrl = server.url();
        context = RuntimeEnvironment.getApplication();
        service = LoginService.getInstance(context);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        SdkConfig.serverUrl = null;
    }

    JSONObject received(String kind) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; server.lastRequest(kind) == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return server.lastRequest(kind);
    }

    @Test
    public void roleAndValidUserReachTheServerWithTheSession() throws Exception {
        String user = service.login().accountInfo.userName;
        RecordUtil.recordUserRole(context, "s1", "Server One", "r9", "Hero", "12");
        RecordUtil.recordValidUser(context);
        JSONObject role = received("UserRole");
        assertEquals("{\"a\":\"s1\",\"b\":\"Server One\",\"c\":\"r9\",\"d\":\"Hero\",\"e\":\"12\"}",
                role.getJSONObject("UserRole").toString());
        assertEquals(user, role.getJSONObject("Session").getString("a"));
        assertEquals(user, received("ValidUser").getJSONObject("Session").getString("a"));
    }

    @Test
    public void loginRepliesKeepTheSessionAndAWrongPasswordAnswersTheServerMessage() {
        LoginResponse2 created = service.login();
        String user = created.accountInfo.userName;
        LoginResponse2 refused = service.accountLogin(user, created.accountInfo.password + "x", 1, "");
        assertNotEquals(0, refused.code);
        assertFalse(refused.message.isEmpty());

        LoginResponse2 login = service.accountLogin(user, created.accountInfo.password, 1, "");
        assertEquals(0, login.code);
        // LoginManager.buildLoginResult reads the account from the session the reply carried.
        assertEquals(user, SessionStore.getToken(context));
        assertTrue(Integer.parseInt(SessionStore.getYayaToken(context)) > 0);
        assertEquals(5, CsdkBaseInfoStore.getInt(context, CsdkBaseInfoStore.WX_EWM_KEY));
        // A reply without "UserLoginCommon" leaves the stored login info alone.
        assertEquals(0, service.requestGameLogin(new GameLoginRequest(false)).code);
        assertEquals(5, CsdkBaseInfoStore.getInt(context, CsdkBaseInfoStore.WX_EWM_KEY));
    }

    @Test
    public void anUnreachableServerAnswersNull() {
        server.stop();
        server = null;
        assertNull(service.accountLogin("someone", "secret", 1, ""));
        assertNull(service.getChargeList(new ChargeStyle()));
        SdkConfig.serverUrl = null;
        assertNull(service.login());
    }
}
