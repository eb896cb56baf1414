package com.peldevik.sdk.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.tianhongpaysdk.PayHome;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.login.LoginTestBase;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.stub.BackendServer;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.unionpay.UPPayAssistEx;
import com.wangyin.wepay.WePay;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in, a game activity and a pay listener that records what reaches the game;
 * every billing stand-in starts unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    protected BackendServer server;
    protected Application app;
    protected Activity game;
    protected final List<PayCallbackInfo> results = new ArrayList<>();
    protected final CmgePayListener listener = results::add;
    protected ActivityController<PayActivity> controller;
    protected PayActivity pay;

    @Before
    public void startBackend() throws Exception {
        LoginTestBase.resetSdkState();
        server = BackendServer.start();
        SdkConfig.serverUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        PayTask.paid = OpenApiFactory.paid = OpenApiFactory.mobileQQInstalled = false;
        UPPayAssistEx.paid = WePay.paid = PayHome.paid = false;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A session with the backend, for a player whose real name is verified. */
    protected void login() {
        server.addUser("player1", "secret1", "");
        assertNotNull(LoginService.getInstance(app).accountLogin("player1", "secret1", 1, ""));
    }

    /** Opens the pay screen the way the game's pay call did and waits for the channel list. */
    protected PayActivity open() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        pay = controller.get();
        waitFor(() -> !pay.payListTask.isRunning());
        return pay;
    }

    /** The game's pay call (the form with product id and name). */
    protected PayActivity open(int money, int type) {
        CmgeSdkManager.getInstance().pay(game, "s1", "Server 1", "r1", "Hero", "p1", money, "Gems", "cp-1", type, 0,
                listener);
        return open();
    }

    /** Taps a channel of the list and returns its panel's view. */
    protected View choose(int channelId) {
        AdapterView<?> grid = (AdapterView<?>) pay.leftLl.getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ChargeItem) grid.getAdapter().getItem(i)).getChannelId() == channelId) {
                grid.performItemClick(grid, i, i);
                return pay.mCurrentView.getContentView();
            }
        }
        throw new AssertionError("no channel " + channelId);
    }

    /** Types the amount and taps the panel's pay button. */
    protected void payWith(View panel, String amount) {
        type(panel, "slyx_paydetail_money", amount);
        click(panel, "slyx_paydetail_confirm");
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected PayCallbackInfo result() {
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    /** Waits for a toast with the given text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the server to get a report of the given status. */
    protected void reported(String status) {
        waitFor(() -> {
            org.json.JSONObject body = server.lastRequest("PayResult");
            return body != null && body.has("Charge") && status.equals(body.optJSONObject("PayResult").optString("c"));
        });
    }

    protected static <T extends View> T view(View parent, String id) {
        return parent.findViewById(ResUtil.getId(parent.getContext(), id));
    }

    protected static void type(View parent, String id, String text) {
        ((TextView) view(parent, id)).setText(text);
    }

    protected static void click(View parent, String id) {
        view(parent, id).performClick();
    }

    protected static String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(ResUtil.getStringId(app, name));
    }
}
