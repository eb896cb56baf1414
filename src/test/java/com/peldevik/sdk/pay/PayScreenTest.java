package com.peldevik.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.login.views.RealNameView;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.util.PayHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PayScreenTest extends PayTestBase {

    @Test
    public void payCallOpensThePayScreenWithTheGamesOrder() throws Exception {
        login();
        open(10, 1);
        assertEquals("Gems", ((TextView) pay.findViewById(com.peldevik.sdk.utils.ResUtil.getId(pay, "slyx_pay_title"))).getText().toString());
        JSONObject list = server.lastRequest("ChargeList").getJSONObject("ChargeList");
        assertEquals(10, list.getInt("a"));
        assertEquals("p1", list.getString("b"));
        assertEquals("s1", list.getString("c"));
        assertEquals("r1", list.getString("d"));
        assertEquals("cp-1", pay.cppayment.getCallbackInfo());
        assertEquals("Hero", pay.cppayment.getRoleName());
    }

    @Test
    public void channelListShowsKnownChannelsAndBackEndsUnpaid() {
        login();
        server.channelIds = new int[] {13, 21, 99, 15};
        open(10, 1);
        AdapterView<?> grid = (AdapterView<?>) pay.leftLl.getChildAt(0);
        assertEquals(2, grid.getAdapter().getCount());
        pay.onBackPressed();
        PayCallbackInfo info = result();
        assertEquals(-1, info.statusCode);
        assertEquals(0, info.money, 0);
        assertEquals(string("cmge_pay_fail"), info.desc);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void listErrorShowsTheServersMessage() {
        open(10, 1);
        View error = pay.findViewById(com.peldevik.sdk.utils.ResUtil.getId(pay, "slyx_pay_list_error"));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("请先登录", ((TextView) view(error, "slyx_pay_error")).getText().toString());
        server.stop();
        open(10, 1);
        assertEquals(string("slyx_pay_paylist_fail"), ((TextView) view(pay.getWindow().getDecorView(), "slyx_pay_error")).getText().toString());
        assertTrue(results.isEmpty());
    }

    @Test
    public void cancellingTheLoadingEndsUnpaid() {
        login();
        PayActivity.start(game, "s1", "Server 1", "r1", "Hero", "p1", 10, "Gems", "cp-1", 1, 0, listener);
        pay = org.robolectric.Robolectric.buildActivity(PayActivity.class,
                org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        pay.dialog.cancel();
        assertEquals(-1, result().statusCode);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void realNameGateComesBeforeTheList() {
        login();
        new RealNameSwitch(1, 0, 0, "").saveToPrefs(app);
        open(10, 1);
        View gate = ((android.view.ViewGroup) view(pay.getWindow().getDecorView(), "slyx_dt_img_l")).getChildAt(0);
        assertTrue(gate instanceof RealNameView);
        assertEquals(0, pay.leftLl.getChildCount());
        pay.onBackPressed();
        assertEquals(1, pay.leftLl.getChildCount());
        assertTrue(results.isEmpty());

        new RealNameSwitch(2, 0, 0, "").saveToPrefs(app);
        open(10, 1);
        pay.onBackPressed();
        assertEquals(-1, result().statusCode);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void detailPanelPicksAmountAndCoupon() {
        login();
        open(10, 0);
        View panel = choose(13);
        TextView money = view(panel, "slyx_paydetail_money");
        assertEquals("10", money.getText().toString());
        assertEquals("代金券抵扣5元，还需支付5元", ((TextView) view(panel, "slyx_paydetail_couponinfo")).getText().toString());

        click(panel, "slyx_pay_chargemoney");
        AdapterView<?> amounts = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "slyx_pay_amount_select");
        assertEquals("30", amounts.getAdapter().getItem(1));
        amounts.performItemClick(amounts, 1, 1);
        assertEquals("30", money.getText().toString());
        assertEquals("代金券抵扣5元，还需支付25元", ((TextView) view(panel, "slyx_paydetail_couponinfo")).getText().toString());

        CheckBox useCoupon = view(panel, "slyx_paydetail_cbox");
        useCoupon.setChecked(true);
        useCoupon.setChecked(false);
        assertNull(((com.peldevik.sdk.pay.common.views.PayDetailView) pay.mCurrentView).selectedCoupon);
        click(panel, "slyx_pay_chargecoupon");
        Dialog coupons = ShadowDialog.getLatestDialog();
        AdapterView<?> list = view(coupons.getWindow().getDecorView(), "slyx_pay_amount_select");
        list.performItemClick(list, 0, 0);
        assertFalse(coupons.isShowing());
        assertEquals("C5", ((com.peldevik.sdk.pay.common.views.PayDetailView) pay.mCurrentView).selectedCoupon.getId());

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
        PayTask.paid = true;
        payWith(panel, "10");
        waitFor(() -> pay.successDialog != null && pay.successDialog.isShowing());
        reported("0");
        assertTrue(results.isEmpty());
        click(pay.successDialog.getWindow().getDecorView(), "slyx_paysuccess_comfirm");
        PayCallbackInfo info = result();
        assertEquals(0, info.statusCode);
        assertEquals(10, info.money, 0);
        assertEquals(string("cmge_pay_success_des"), info.desc);
        assertTrue(pay.isFinishing());
        assertEquals(13, PayHelper.getLastChargeType(app));
    }
}
