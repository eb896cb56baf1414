/*
 * Drives the pay screen end to end under Robolectric, against the backend the base class provides.
 * Each test makes a payment call on CmgeSdkManager (or opens the login screen), builds the
 * activity that call started from the shadow application's queue, and waits for its channel-list
 * request. It then checks views found by resource name, the request bodies the backend last
 * received, and what reached the game through payResults. Each pay call's activity has to be taken
 * off the queue, which open() does, before the next call's activity can be reached.
 */
package com.peldevik.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import android.Manifest;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.views.RealNameView;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.util.PayHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayScreenTest extends PayTestBase {

    @Test
    public void everyPayCallOpensThePayScreenWithTheGamesOrder() throws Exception {
        // Without a session the backend refuses ChargeList (see listErrorShowsTheServersMessage),
        // so the list would not load.
        login();
        open(10, 1);
        assertEquals("Gems", ((TextView) view(pay.getWindow().getDecorView(), "slyx_pay_title")).getText().toString());
        // The ChargeList section carries the game's order: a is the amount (10), b the product id,
        // c the server id and d the role id.
        JSONObject list = server.lastRequest("ChargeList").getJSONObject("ChargeList");
        assertEquals(10, list.getInt("a"));
        assertEquals("p1", list.getString("b"));
        assertEquals("s1", list.getString("c"));
        assertEquals("r1", list.getString("d"));
        assertEquals("cp-1", pay.cppayment.getCallbackInfo());
        assertEquals("Hero", pay.cppayment.getRoleName());

        // This overload has only one string after the amount, and that string becomes both the
        // screen's title and the product id (b) in ChargeList: here "p2", with an amount of 30.
        CmgeSdkManager.getInstance().pay(game, "s2", "Server 2", "r2", "Mage", 30, "p2", "notify", 1, listener);
        // The no-argument open() takes the activity this direct pay call started.
        open();
        assertEquals("p2", pay.cppayment.getTitle());
        assertEquals(30, server.lastRequest("ChargeList").getJSONObject("ChargeList").getInt("a"));
        assertEquals("p2", server.lastRequest("ChargeList").getJSONObject("ChargeList").getString("b"));

        // noLunchPay puts the product id before the title and the amount after it; the amount 6 is
        // read back, while "CNY" and the trailing 2 are not checked.
        CmgeSdkManager.getInstance().noLunchPay(game, "s3", "Server 3", "r3", "Rogue", "p3", "Coins", 6, "CNY",
                "notify3", 1, 2, listener);
        open();
        assertEquals("s3", pay.cppayment.getServerId());
        assertEquals("r3", pay.cppayment.getRoleId());
        assertEquals("Rogue", pay.cppayment.getRoleName());
        assertEquals("p3", pay.cppayment.getProductId());
        assertEquals("Coins", pay.cppayment.getTitle());
        assertEquals(6, pay.cppayment.getMoney());
        assertEquals("notify3", pay.cppayment.getCallbackInfo());
        // A non-empty chargeLists shows that the third call's list request came back with items.
        assertTrue(pay.chargeLists.length > 0);
    }

    @Test
    public void singleGamePayLogsInFirst() {
        // The account exists on the backend and is saved on the device as the one to log in with;
        // the UserLogin request checked below shows that singleGamePay used it.
        server.addUser("player1", "secret1", "");
        AccountManager.saveLoginAccount(app, "player1", "secret1", System.currentTimeMillis() + 1000);
        CmgeSdkManager.getInstance().singleGamePay(game, "s1", "Server 1", "r1", "Hero", "p1", 10, "Gems", "cp-1", 1,
                listener);
        // peekNextStartedActivity leaves the intent queued. Any other activity at the head is
        // popped so the queue moves on, and the wait ends with the PayActivity intent still queued
        // for open() to take.
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(PayActivity.class.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && next.getComponent().getClassName().equals(PayActivity.class.getName());
        });
        assertNotNull(server.lastRequest("UserLogin"));
        open();
        assertEquals("Gems", pay.cppayment.getTitle());
        // One child in leftLl means the channel list is showing; addUser gave the account a
        // verified real name, so no gate comes first.
        assertEquals(1, pay.leftLl.getChildCount());
    }

    @Test
    public void couponNoticeOfTheLoginScreen() throws Exception {
        // GameLogin answers with gameConfig. The login screen shows its o and m as the notice's
        // title and content, and the bold tags of m do not appear in the shown text.
        server.gameConfig.put("o", "新人礼包").put("m", "<b>首充送5元代金券</b>");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CmgeSdkManager.getInstance().launchLoginActivity(game, (code, desc, result) -> { }, false);
        Intent login = shadowOf(app).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(LoginActivity.class, login).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayNoticeDialog);
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("新人礼包", ((TextView) view(notice, "slyx_coupon_notice_title")).getText().toString());
        assertEquals("首充送5元代金券", ((TextView) view(notice, "slyx_coupon_notice_content")).getText().toString());
        ((CheckBox) view(notice, "slyx_coupon_notice_cbox")).setChecked(true);
        assertFalse(CsdkBaseInfoStore.isCouponNoticeOpen(app));
        click(notice, "slyx_coupon_notice_cancel_btn");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void channelListShowsKnownChannelsAndBackEndsUnpaid() {
        login();
        // Set before open, so the ChargeList reply offers these four ids; only two of them end up
        // in the grid.
        server.channelIds = new int[] {13, 21, 99, 15};
        open(10, 1);
        AdapterView<?> grid = (AdapterView<?>) pay.leftLl.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        // Backing out of the list reports a failure to the game (status -1, money 0 and the
        // cmge_pay_fail text), and the screen finishes.
        pay.onBackPressed();
        PayCallbackInfo info = payResult();
        assertEquals(-1, info.statusCode);
        assertEquals(0, info.money, 0);
        assertEquals(string("cmge_pay_fail"), info.desc);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void listErrorShowsTheServersMessage() {
        // There is no login() here, so the list request has no session. The backend answers code 3
        // with its "please log in first" message, and the screen shows that message as it came.
        open(10, 1);
        View error = pay.findViewById(com.peldevik.sdk.utils.ResUtil.getId(pay, "slyx_pay_list_error"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请先登录", ((TextView) view(error, "slyx_pay_error")).getText().toString());
        // With the backend stopped, the request cannot connect, so the screen falls back to its
        // own slyx_pay_paylist_fail text.
        server.stop();
        open(10, 1);
        assertEquals(string("slyx_pay_paylist_fail"), ((TextView) view(pay.getWindow().getDecorView(), "slyx_pay_error")).getText().toString());
        // Neither list failure reports anything to the game.
        assertTrue(payResults.isEmpty());
    }

    @Test
    public void cancellingTheLoadingEndsUnpaid() {
        login();
        CmgeSdkManager.getInstance().pay(game, "s1", "Server 1", "r1", "Hero", "p1", 10, "Gems", "cp-1", 1, 0, listener);
        // Built directly rather than through open(), so nothing waits for the list task before the
        // loading dialog is cancelled.
        pay = org.robolectric.Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        pay.dialog.cancel();
        assertEquals(-1, payResult().statusCode);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void realNameGateComesBeforeTheList() {
        login();
        // With switch value 1 the gate is shown, but backing out of it brings up the list and
        // reports nothing to the game.
        new RealNameSwitch(1, 0, 0, "").saveToPrefs(app);
        open(10, 1);
        // The gate sits as the first child of the slyx_dt_img_l container, and the channel list
        // stays empty while it is up.
        View gate = ((android.view.ViewGroup) view(pay.getWindow().getDecorView(), "slyx_dt_img_l")).getChildAt(0);
        assertTrue(gate instanceof RealNameView);
        assertEquals(0, pay.leftLl.getChildCount());
        pay.onBackPressed();
        assertEquals(1, pay.leftLl.getChildCount());
        assertTrue(payResults.isEmpty());

        // With switch value 2, backing out of the gate ends the payment with -1 and finishes the
        // screen.
        new RealNameSwitch(2, 0, 0, "").saveToPrefs(app);
        open(10, 1);
        pay.onBackPressed();
        assertEquals(-1, payResult().statusCode);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void realNamePassedOnThePayScreenCountsForThatAccountOnly() throws Exception {
        LoginService service = LoginService.getInstance(app);
        // A freshly registered account has no verified real name, so the pay screen opens on the
        // real-name gate.
        assertEquals(0, service.register("player2", "secret2", null, "", 1).code);
        assertEquals(0, service.login().code);
        open(10, 1);
        // verifyRealName completes the gate, and the channel list then takes its place.
        verifyRealName(((android.view.ViewGroup) view(pay.getWindow().getDecorView(), "slyx_dt_img_l")).getChildAt(0));
        waitFor(() -> pay.leftLl.getChildCount() == 1);

        sdk.switchLoginAccount(game, callback, false);
        LoginActivity login = next(LoginActivity.class);
        click(top(login), "slyx_login_submit_bt");
        type(top(login), "slyx_login_username_et", "player2");
        type(top(login), "slyx_login_password_et", "secret2");
        click(top(login), "slyx_login_submit_bt");
        // After logging in again with the same credentials, the login flow stops at a real-name
        // view, and the login callback has not been called.
        waitFor(() -> top(login) instanceof RealNameView);
        assertTrue(results.isEmpty());
    }

    @Test
    public void detailPanelPicksAmountAndCoupon() {
        login();
        open(10, 0);
        View panel = choose(13);
        TextView money = view(panel, "slyx_paydetail_money");
        // The panel starts at the game's amount of 10. The backend's only coupon, C5 worth 5, is
        // applied: "coupon deducts 5 yuan, 5 yuan still to pay", i.e. 10 - 5 = 5.
        assertEquals("10", money.getText().toString());
        assertEquals("代金券抵扣5元，还需支付5元", ((TextView) view(panel, "slyx_paydetail_couponinfo")).getText().toString());

        click(panel, "slyx_pay_chargemoney");
        AdapterView<?> amounts = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "slyx_pay_amount_select");
        assertEquals("30", amounts.getAdapter().getItem(1));
        // Picking "30" at position 1 sets the amount field and recomputes the coupon line: 30 - 5
        // = 25.
        amounts.performItemClick(amounts, 1, 1);
        assertEquals("30", money.getText().toString());
        assertEquals("代金券抵扣5元，还需支付25元", ((TextView) view(panel, "slyx_paydetail_couponinfo")).getText().toString());

        CheckBox useCoupon = view(panel, "slyx_paydetail_cbox");
        // An amount typed while the coupon is off is used once the coupon is ticked again: 20 - 5
        // = 15.
        useCoupon.setChecked(false);
        type(panel, "slyx_paydetail_money", "20");
        useCoupon.setChecked(true);
        assertEquals("代金券抵扣5元，还需支付15元", ((TextView) view(panel, "slyx_paydetail_couponinfo")).getText().toString());
        // Unticking clears the chosen coupon itself, not just the text.
        useCoupon.setChecked(false);
        assertNull(((com.peldevik.sdk.pay.common.views.PayDetailView) pay.mCurrentView).selectedCoupon);
        // The coupon picker opens even with the amount empty; choosing its first entry closes it
        // and selects C5.
        type(panel, "slyx_paydetail_money", "");
        click(panel, "slyx_pay_chargecoupon");
        Dialog coupons = ShadowDialog.getLatestDialog();
        AdapterView<?> list = view(coupons.getWindow().getDecorView(), "slyx_pay_amount_select");
        list.performItemClick(list, 0, 0);
        assertFalse(coupons.isShowing());
        assertEquals("C5", ((com.peldevik.sdk.pay.common.views.PayDetailView) pay.mCurrentView).selectedCoupon.getId());

        // Both bad amounts are refused with a toast before any order is made. Empty gives
        // cmge_pay_paymoney_not_null, "1.5" gives cmge_pay_paymoney_not_format, and no Charge
        // request reaches the backend.
        payWith(panel, "");
        toast(string("cmge_pay_paymoney_not_null"));
        payWith(panel, "1.5");
        toast(string("cmge_pay_paymoney_not_format"));
        assertNull(server.lastRequest("Charge"));
    }

    @Test
    public void paidOrderShowsSuccessAndOkReportsItToTheGame() throws Exception {
        login();
        open(10, 1);
        View panel = choose(13);
        // Makes the Alipay call answer paid (9000) for this payment.
        PayTask.paid = true;
        payWith(panel, "10");
        waitFor(() -> pay.successDialog != null && pay.successDialog.isShowing());
        // The screen reports the paid status "0" to the backend while the success dialog is up,
        // but the game hears nothing until OK is tapped.
        reported("0");
        assertTrue(payResults.isEmpty());
        click(pay.successDialog.getWindow().getDecorView(), "slyx_paysuccess_comfirm");
        // OK ends the payment with status 0, the paid amount 10 and the success text. The screen
        // then finishes, and channel 13 is remembered as the last one used.
        PayCallbackInfo info = payResult();
        assertEquals(0, info.statusCode);
        assertEquals(10, info.money, 0);
        assertEquals(string("cmge_pay_success_des"), info.desc);
        assertTrue(pay.isFinishing());
        assertEquals(13, PayHelper.getLastChargeType(app));
    }
}
