/*
 * Runs the SDK's init through LoginTaskManager against a local BackendServer. It checks what
 * reaches the InitCallback, what the requests carried and what was stored from the server's reply.
 * Each test gets a fresh server and activity, and the static SdkConfig values a run changes are
 * restored afterwards.
 */
package com.peldevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannedString;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.ContactInfo;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.login.account.LoginRequestBuilder;
import com.peldevik.sdk.stub.BackendServer;
import com.peldevik.sdk.utils.ResUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    BackendServer server;
    Activity activity;
    final List<List<Object>> results = new ArrayList<List<Object>>();

    @Before
    public void startServer() {
        server = BackendServer.start();
        SdkConfig.serverUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // SdkConfig is static, so without this reset the server URL and the 45 stored by the first
        // test would carry into later tests.
        SdkConfig.serverUrl = null;
        SdkConfig.rebindLockPeriod = 30;
    }

    List<Object> init() throws InterruptedException {
        LoginTaskManager.getInstance().start(activity, false, false, new InitCallback() {
            @Override
            public void onInitResult(boolean succeeded, String message, String userId, String userName) {
                results.add(Arrays.<Object>asList(succeeded, message));
            }
        });
        // Polls for up to 10 seconds and idles the main looper each time so callbacks posted to
        // the UI thread can run; exactly one callback is required.
        for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void initReachesItsCallbackAndStoresTheServerConfig() throws Exception {
        // The server's game config is changed before init, so a stored rebindLockPeriod of 45 can
        // be told apart from the default 30.
        server.gameConfig.put("r", 45).remove("ak");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.nonLocalizedLabel = new SpannedString("Sunpolis");
        // LoginRequestBuilder keeps a static instance; clearing it makes init build a new one
        // after the app label has been set to Sunpolis.
        Field builder = LoginRequestBuilder.class.getDeclaredField("instance");
        builder.setAccessible(true);
        builder.set(null, null);
        assertEquals(Arrays.<Object>asList(true, null), init());
        assertEquals("Sunpolis", server.lastRequest("GameLogin").getJSONObject("DevBase").getString("q"));
        assertEquals(0, server.lastRequest("GameLogin").getJSONObject("GameLogin").getInt("a"));
        assertEquals(45, SdkConfig.rebindLockPeriod);
        assertEquals(true, SdkConfig.realNameEnabled);
        ContactInfo contact = DeviceUtil.getContactInfo(activity);
        assertEquals("4008001234", contact.phone);
        assertEquals("800012345", contact.qq);
        assertEquals("service@sunpolis.example", contact.email);
    }

    @Test
    public void initWithTheServerDownReportsTheInitFailure() throws Exception {
        server.stop();
        // Set to null so stopServer does not stop the server a second time.
        server = null;
        String failed = activity.getString(ResUtil.getStringId(activity, "cmge_sdk_init_network_server_error"));
        assertEquals(Arrays.<Object>asList(false, failed), init());
        // With no server reply, the contact QQ stays empty.
        assertEquals("", DeviceUtil.getContactInfo(activity).qq);
    }
}
