/*
 * Shared setup and helpers for pay-screen tests, on top of the login test base, which supplies the
 * backend, the application and the wait and view helpers. A pay call on CmgeSdkManager only queues
 * a PayActivity start. open() takes that intent off the shadow application's queue, builds the
 * activity and keeps it in controller and pay, so choose, payWith and the other helpers work on
 * the screen opened last.
 */
package com.peldevik.sdk.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alipay.sdk.app.PayTask;
import com.example.tianhongpaysdk.PayHome;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.login.LoginTestBase;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.unionpay.UPPayAssistEx;
import com.wangyin.wepay.WePay;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in, a game activity and a pay listener that records what reaches the game;
 * every billing stand-in starts unpaid.
 */
public abstract class PayTestBase extends LoginTestBase {
    /**
     * Every callback the game would get is appended here in order; payResult() reads the first.
     */
    protected final List<PayCallbackInfo> payResults = new ArrayList<>();
    protected final CmgePayListener listener = payResults::add;
    protected ActivityController<PayActivity> controller;
    protected PayActivity pay;

    @Before
    public void billingStartsUnpaid() {
        // These flags are static, so without this reset a paid flag set by one test could carry
        // into the next.
        PayTask.paid = OpenApiFactory.paid = OpenApiFactory.mobileQQInstalled = false;
        UPPayAssistEx.paid = WePay.paid = PayHome.paid = false;
    }

    /** A session with the backend, for a player whose real name is verified. */
    protected void login() {
        server.addUser("player1", "secret1", "");
        // addUser gives the account a verified real name, so a later pay screen goes straight to
        // the channel list.
        assertNotNull(LoginService.getInstance(app).accountLogin("player1", "secret1", 1, ""));
    }

    /** Opens the pay screen the way the game's pay call did and waits for the channel list. */
    protected PayActivity open() {
        // getNextStartedActivity removes the intent from the queue, so each open() consumes the
        // one activity its pay call started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        pay = controller.get();
        // Waits until the list request has finished, whether it succeeded or failed, so either the
        // list or its error view is in place.
        waitFor(() -> !pay.payListTask.isRunning());
        return pay;
    }

    /** The game's pay call (the form with product id and name). */
    protected PayActivity open(int money, int type) {
        // These are the fixed order fields PayScreenTest checks against: server s1, role r1
        // "Hero", product p1 titled "Gems", callback info cp-1.
        CmgeSdkManager.getInstance().pay(game, "s1", "Server 1", "r1", "Hero", "p1", money, "Gems", "cp-1", type, 0,
                listener);
        return open();
    }

    /** Taps a channel of the list and returns its panel's view. */
    protected View choose(int channelId) {
        // Searches the grid's adapter for the ChargeItem with that channel id, taps it at its
        // position and returns the panel that tap made current; a channel the list dropped fails
        // the test.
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

    protected PayCallbackInfo payResult() {
        // Blocks until the listener has run at least once, then returns the earliest result.
        waitFor(() -> !payResults.isEmpty());
        return payResults.get(0);
    }

    /** Waits for a toast with the given text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the server to get a report of the given status. */
    protected void reported(String status) {
        waitFor(() -> {
            org.json.JSONObject body = server.lastRequest("PayResult");
            // Matches only a PayResult body that also carries a Charge section and whose
            // PayResult.c equals the status asked for.
            return body != null && body.has("Charge") && status.equals(body.optJSONObject("PayResult").optString("c"));
        });
    }
}
