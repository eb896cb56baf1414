package com.peldevik.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldevik.sdk.common.entity.ContactInfo;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.LoginResponse;
import com.peldevik.sdk.common.entity.RealNameRequirement;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.entity.UserLoginInfo;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        LoginService.init(context);
    }

    @Test
    public void gameLoginReplyIsCachedForTheContactAndTermsReaders() {
        JsonUtil.parseObject(LoginResponse.class, JsonAndTaskTest.GAME_LOGIN_REPLY);
        assertEquals("10001", CsdkBaseInfoStore.getAccount(context));
        assertEquals("400-1", CsdkBaseInfoStore.getNickname(context));
        assertEquals("http://terms", CsdkBaseInfoStore.getSessionUrl(context));

        // InitTask keeps these as the contact info that the login screen shows.
        DeviceUtil.saveContactInfo(context, new ContactInfo(CsdkBaseInfoStore.getNickname(context),
                CsdkBaseInfoStore.getAccount(context), CsdkBaseInfoStore.getPassword(context)));
        ContactInfo contact = DeviceUtil.getContactInfo(context);
        assertEquals("400-1", contact.phone);
        assertEquals("10001", contact.qq);
    }

    @Test
    public void sessionTokenIsReadBackAndClearedToTheNoSessionMarker() throws Exception {
        new SessionStore().parseJson(new JSONObject(
                "{\"Session\":{\"a\":\"tok\",\"b\":\"u\",\"c\":3,\"d\":\"138\",\"h\":\"yaya\"}}"));
        assertEquals("yaya", SessionStore.getYayaToken(context));
        assertEquals("tok", SessionStore.getToken(context));
        assertEquals("138", SessionStore.getUserName(context));
        assertEquals("tok", SessionStore.buildSessionJson().getString("a"));

        SessionStore.clearSession(context);
        // LoginFlow.pay logs in first when it reads this.
        assertEquals(String.valueOf(Integer.MIN_VALUE), SessionStore.getYayaToken(context));
        assertEquals(0, SessionStore.buildSessionJson().length());
    }

    @Test
    public void realNameStaysRequiredUntilVerifiedAndAgainAfterReset() throws Exception {
        new UserLoginInfo().parseJson(new JSONObject(
                "{\"UserLoginCommon\":{\"g\":\"{\\\"a\\\":2,\\\"b\\\":0,\\\"c\\\":1,\\\"d\\\":\\\"tips\\\"}\"}}"));
        RealNameSwitch stored = new RealNameSwitch();
        stored.loadFromPrefs(context);
        assertEquals(RealNameRequirement.MUST, stored.getRequirement());
        assertFalse(stored.isSingleGameFlag());
        assertTrue(stored.isExtraFlag());
        assertEquals("tips", stored.getExtraText());

        // The single-game login flows set their flag; that does not pass the check.
        RealNameSwitch.saveSingleGame(context, true);
        assertFalse(stored.isVerified(context));
        assertTrue(stored.isRequired(context));

        RealNameSwitch.markVerified(context);
        assertTrue(stored.isVerified(context));
        assertFalse(stored.isRequired(context));

        RealNameSwitch.clearCache(context);
        stored.loadFromPrefs(context);
        assertEquals(RealNameRequirement.NOT_NEED, stored.getRequirement());
        assertTrue(stored.isRequired(context));
    }
}
