/*
 * Runs each channel of the pay screen against the test server and the payment library classes from
 * PayTestBase, whose static flags such as paid decide each answer. A test logs in, opens the pay
 * screen, chooses a channel panel and pays. It then plays the channel's answer back: a started
 * billing activity is built and its result fed to the pay screen, or an intent or broadcast is
 * sent, or a web page's script bridge is called. The helpers unpaid and paid check the two
 * endings: unpaid leaves the screen open with nothing sent to the game, and paid goes through the
 * success dialog.
 */
package com.peldevik.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.example.tianhongpaysdk.PayHome;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.unionpay.UPPayActivity;
import com.unionpay.UPPayAssistEx;
import com.wangyin.wepay.WePay;
import com.wangyin.wepay.WePayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PayChannelsTest extends PayTestBase {

    /** Builds the billing screen that the pay screen started and hands its answer back. */
    private void answer(Class<? extends Activity> type) {
        // Takes the intent the pay screen started, checks its target, runs that activity, and
        // passes its result code and intent back to the pay screen as its activity result.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity billing = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(pay).receiveResult(started, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
    }

    /** The player is left on the pay screen with the fail text, the outcome reported unpaid. */
    private void unpaid() {
        // The unpaid ending is the fail toast, a report of -1, the screen still open and no game
        // callback; toasts are reset so the next check sees only new ones.
        toast(string("cmge_pay_fail"));
        reported("-1");
        assertFalse(pay.isFinishing());
        assertTrue(payResults.isEmpty());
        ShadowToast.reset();
    }

    /** The success dialog; OK hands the paid amount to the game. */
    private void paid(double money) {
        // The dialog appears asynchronously; its confirm button hands status 0 and the amount to
        // the game.
        waitFor(() -> pay.successDialog != null && pay.successDialog.isShowing());
        click(pay.successDialog.getWindow().getDecorView(), "slyx_paysuccess_comfirm");
        PayCallbackInfo info = payResult();
        assertEquals(0, info.statusCode);
        assertEquals(money, info.money, 0);
    }

    @Test
    public void cardChecksThenTheOrderAndTheGatewaysAnswer() throws Exception {
        login();
        open(10, 1);
        // Each row holds a channel id, the valid card-number length, the valid password length,
        // and the suffixes of the number and password warning strings; row 7, for example, wants
        // 15 digits for both and uses the lt and zy warnings.
        String[][] cards = {{"3", "17", "18", "yd", "yd"}, {"6", "15", "19", "lt", "lt"}, {"7", "15", "15", "lt", "zy"}};
        for (String[] card : cards) {
            View panel = choose(Integer.parseInt(card[0]));
            // Each panel is checked in order: empty number, short number, a valid-length number
            // with an empty password, then a short password, each giving its own toast.
            click(panel, "slyx_paydetail_confirm");
            toast(string("slyx_pay_cardnum_not_null"));
            type(panel, "slyx_paydetail_cardnum", "1234");
            click(panel, "slyx_paydetail_confirm");
            toast(string("slyx_pay_cardnumwain_" + card[3]));
            type(panel, "slyx_paydetail_cardnum", "1".repeat(Integer.parseInt(card[1])));
            click(panel, "slyx_paydetail_confirm");
            toast(string("slyx_pay_cardpwd_not_null"));
            type(panel, "slyx_paydetail_cardpwd", "99");
            click(panel, "slyx_paydetail_confirm");
            toast(string("slyx_pay_cardpwdwain_" + card[4]));
        }
        // The loop leaves the last panel, channel 7, holding a 15-digit number, so a 15-digit
        // password passes the checks and the order goes out.
        View panel = pay.mCurrentView.getContentView();
        type(panel, "slyx_paydetail_cardpwd", "9".repeat(15));
        click(panel, "slyx_paydetail_confirm");
        unpaid();
        // With cardsPaid false, the result query's field d reads 0 and the pay ends unpaid; the
        // order carries channel 7 and the typed card number.
        assertEquals("0", server.lastRequest("PayResult").optJSONObject("PayResult").optString("d"));
        JSONObject order = server.lastRequest("Charge");
        assertEquals(7, order.optJSONObject("Charge").optInt("a"));
        assertEquals("111111111111111", order.getJSONObject("CardInfo").getString("a"));
        // Confirming again with cardsPaid set ends paid, with the 10 requested.
        server.cardsPaid = true;
        click(panel, "slyx_paydetail_confirm");
        paid(10);
    }

    @Test
    public void alipayAnswersUnpaid() {
        login();
        open(10, 1);
        payWith(choose(13), "10");
        unpaid();
    }

    @Test
    public void unionPayAnswersUnpaidThenPaid() {
        login();
        open(10, 1);
        View panel = choose(15);
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The billing activity is started with mode 00.
        assertEquals("00", shadowOf(app).peekNextStartedActivity().getStringExtra("mode"));
        answer(UPPayActivity.class);
        unpaid();
        // Setting the paid flag makes the next answer a success.
        UPPayAssistEx.paid = true;
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        answer(UPPayActivity.class);
        paid(10);
    }

    @Test
    public void qqWalletAnswersThroughItsSchemeUnpaidThenPaid() {
        login();
        open(10, 1);
        // Without mobileQQInstalled the panel shows its cannot-pay layout; the screen is reopened
        // after the flag is set so the panel checks again.
        assertEquals(View.VISIBLE, view(choose(70), "slyx_cannot_pay_ll").getVisibility());
        OpenApiFactory.mobileQQInstalled = true;
        open(10, 1);
        View panel = choose(70);
        assertEquals(View.VISIBLE, view(panel, "slyx_can_pay_ll").getVisibility());
        for (boolean paid : new boolean[] {false, true}) {
            OpenApiFactory.paid = paid;
            type(panel, "slyx_wpay_money_et", "10");
            click(panel, "slyx_weixin_pay_btn");
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent answer = shadowOf(app).getNextStartedActivity();
            assertEquals("qwallet1104800001", answer.getData().getScheme());
            // The answer comes back as an intent with the app's own scheme and is delivered to the
            // pay screen as a new intent.
            controller.newIntent(answer);
            if (paid) {
                paid(10);
            } else {
                toast(string("cmge_pay_fail"));
                ShadowToast.reset();
            }
        }
    }

    @Test
    public void jdAnswersUnpaidThenPaidAndKeepsTheToken() throws Exception {
        login();
        open(10, 1);
        View panel = choose(80);
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        answer(WePayActivity.class);
        unpaid();
        // A failed pay stores no token, and a paid one stores a non-empty JD_PAY_TOKEN.
        assertEquals("", DeviceUtil.getString(app, "JD_PAY_TOKEN"));
        WePay.paid = true;
        // The panel's private lastClickTime is zeroed so the second pay click, made right after
        // the first, is handled.
        Field lastClick = pay.mCurrentView.getClass().getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(pay.mCurrentView, 0L);
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        answer(WePayActivity.class);
        paid(10);
        assertNotEquals("", DeviceUtil.getString(app, "JD_PAY_TOKEN"));
    }

    @Test
    public void tianhongAnswersUnpaidThenPaid() {
        login();
        open(10, 1);
        View panel = choose(81);
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        answer(PayHome.class);
        unpaid();
        // A cancelled result from PayHome also ends unpaid.
        shadowOf(pay).receiveResult(new Intent(app, PayHome.class), Activity.RESULT_CANCELED, new Intent());
        unpaid();
        PayHome.paid = true;
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        answer(PayHome.class);
        paid(10);
    }

    @Test
    public void weixinPluginHandOffAndItsResultBroadcast() {
        login();
        open(10, 1);
        View panel = choose(22);
        payWith(panel, "10");
        // Without the plugin package installed, the panel asks in a dialog, and its negative
        // button ends unpaid.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        unpaid();

        // Installing a package of that name makes the next pay hand off to the plugin's entry
        // activity, with the weixin parcelable extra.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.peldevik.weixin.pay";
        plugin.versionCode = 1;
        shadowOf(app.getPackageManager()).installPackage(plugin);
        payWith(panel, "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent handOff = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldevik.weixin.pay.wxapi.WXPayEntryActivity", handOff.getComponent().getClassName());
        assertNotNull(handOff.getParcelableExtra("weixin"));
        // The plugin reports through a broadcast whose action is prefixed with the app's package
        // name; RESULT -1 ends unpaid.
        app.sendBroadcast(new Intent(app.getPackageName() + ".COM.CMGE.SDK.ACTION.WEIXIN_RECEIVED")
                .putExtra("RESULT", -1).putExtra("APP_SIGN", ""));
        unpaid();
    }

    @Test
    public void weixinScanPagePollsTheServerUntilLeft() throws Exception {
        login();
        open(10, 1);
        payWith(choose(23), "10");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The channel opens WebViewActivity on the server's PayPage.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) view(page.getWindow().getDecorView(), "slyx_pay_wv")).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "/PayPage?"));
        // The page queries PayResult with its order id and stays open; only Back ends it, unpaid.
        waitFor(() -> server.lastRequest("PayResult") != null && !page.orderSyncTask.isRunning());
        JSONObject query = server.lastRequest("PayResult");
        assertEquals(page.orderId, query.getJSONObject("PayResult").getString("a"));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        unpaid();
    }

    @Test
    public void tenpayWebPageAndItsScriptResults() {
        login();
        open(10, 1);
        View panel = choose(14);
        for (String result : new String[] {"fail", "success"}) {
            payWith(panel, "10");
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            WebView web = view(page.getWindow().getDecorView(), "slyx_pay_wv");
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/PayPage?"));
            // The page exposes the JsAndroid bridge: callback with fail ends unpaid, callback with
            // success and a second argument ends paid, and the page finishes either way.
            PayCbJsInterface bridge = (PayCbJsInterface) shadowOf(web).getJavascriptInterface("JsAndroid");
            if (result.equals("fail")) {
                bridge.callback(result);
                unpaid();
            } else {
                bridge.callback(result, "ok");
                paid(10);
            }
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void carrierAndSmsPayEndUnpaid() {
        login();
        open(10, 0);
        GridView options = view(choose(25), "cmge_yys_options_gv");
        // Picking the first option sends a Charge with a ChargeOption and closes the progress
        // dialog.
        options.getAdapter().getView(0, null, options).performClick();
        waitFor(() -> server.lastRequest("Charge") != null && !pay.dialog.isShowing());
        assertNotNull(server.lastRequest("Charge").optJSONObject("ChargeOption"));
        ShadowToast.reset();
        // Clicking an item in this channel's SMS list ends unpaid.
        AdapterView<?> sms = view(choose(17), "cmge_pay_detail_smschannel");
        sms.performItemClick(sms, 0, 0);
        unpaid();
    }

    @Test
    public void fastPayOrdersOnTheCarrierElseEndsUnpaidWithACallback() {
        login();
        open(10, 2);
        // This mode places an order at once, here on channel 25, without a panel being chosen.
        waitFor(() -> server.lastRequest("Charge") != null && !pay.dialog.isShowing());
        assertEquals(25, server.lastRequest("Charge").optJSONObject("Charge").optInt("a"));
        // When the server offers only channels 17 and 13, this mode fails straight away with a -1
        // callback and closes.
        server.channelIds = new int[] {17, 13};
        open(10, 2);
        PayCallbackInfo info = payResult();
        assertEquals(-1, info.statusCode);
        assertEquals(string("cmge_pay_fail"), info.desc);
        assertTrue(pay.isFinishing());
        payResults.clear();
        // With only channel 13 offered, the screen stays open and shows a single option on the
        // left.
        server.channelIds = new int[] {13};
        open(10, 2);
        assertEquals(1, pay.leftLl.getChildCount());
    }
}
