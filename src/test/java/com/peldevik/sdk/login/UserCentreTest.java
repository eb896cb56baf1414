/*
 * Drives the SDK's user centre and floating controller end to end against the test server from
 * LoginTestBase. Each test logs player1 in through the real login screen, opens
 * ManagementCenterActivity through an sdk entry point or directly with an mc_view_id extra, then
 * clicks and types into whichever page sits on top of the activity's viewStack. Asynchronous
 * server work is awaited with waitFor. Results are read from toasts, SessionStore, DeviceUtil, the
 * recorded bind callbacks and the server's recorded SMS codes. The controller tests share a static
 * singleton and a static menu flag, so a @Before resets both and an @After turns the controller
 * back on.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevik.sdk.IBindPhoneCallback;
import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.views.AccountManageView;
import com.peldevik.sdk.login.views.BBSView;
import com.peldevik.sdk.login.views.BindPhoneView;
import com.peldevik.sdk.login.views.BindResultView;
import com.peldevik.sdk.login.views.CustomerServiceView;
import com.peldevik.sdk.login.views.PayDealView;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The user centre (account home, password, phone, pay records, service, web pages) and the floating controller. */
public class UserCentreTest extends LoginTestBase {
    /**
     * One entry per bind callback, in call order, holding {code, uid, phone}; the ticket argument
     * is dropped, so tests read binds.get(n)[0], [1] and [2].
     */
    private final List<Object[]> binds = new ArrayList<>();
    private final IBindPhoneCallback bindCallback = (code, ticket, uid, phone) -> binds.add(new Object[] {code, uid, phone});

    /** Logs player1 (bound to phone, "" for none) in through the login screen. */
    private void loggedIn(String phone) {
        server.addUser("player1", "secret1", phone);
        // Only this launch opens the login screen; next picks up the started LoginActivity so
        // logIn can drive it.
        sdk.launchLoginActivity(game, callback, false);
        logIn(next(LoginActivity.class));
    }

    private void logIn(LoginActivity login) {
        // The screen pushes its first page asynchronously, and clicks made before the stack is
        // filled would find no page.
        waitFor(() -> login.viewStack.size() > 0);
        // Submit is pressed once before any text is typed; only the second press carries the
        // credentials.
        click(top(login), "slyx_login_submit_bt");
        type(top(login), "slyx_login_username_et", "player1");
        type(top(login), "slyx_login_password_et", "secret1");
        click(top(login), "slyx_login_submit_bt");
        // Code 0 is the success status the game callback receives; clearing results leaves later
        // result() calls to see only callbacks made in the test body.
        assertEquals(0, result()[0]);
        results.clear();
    }

    private ManagementCenterActivity centre() {
        sdk.openUserManagementCenter(game);
        return next(ManagementCenterActivity.class);
    }

    /**
     * Builds the centre straight from an Intent so a test can open any page by its mc_view_id
     * without an sdk entry point; setup() runs the lifecycle through resume.
     */
    private ManagementCenterActivity centre(int viewId) {
        return Robolectric.buildActivity(ManagementCenterActivity.class,
                new Intent(app, ManagementCenterActivity.class).putExtra("mc_view_id", viewId)).setup().get();
    }

    /**
     * The current page is the top of the activity's viewStack, so every page push or Back press
     * changes what this returns.
     */
    private static View top(ManagementCenterActivity centre) {
        return (View) centre.viewStack.peek();
    }

    private static String text(View parent, String id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    /** Asks for an SMS code on a bind or unbind page and types it in. */
    private void code(View page, String phone, String phoneField, String codeField) throws Exception {
        // phoneField is null on the unbind and change pages, where the bound number is already
        // shown and is not typed.
        if (phoneField != null) {
            type(page, phoneField, phone);
        }
        allowClick();
        click(page, "slyx_get_verfiy_code_bt");
        // The code request runs in the background, and the test server keeps the last code sent to
        // each phone, which is then typed back in.
        waitFor(() -> server.smsCode(phone) != null);
        type(page, codeField, server.smsCode(phone));
        // The second allowClick readies the caller's submit click that follows this helper.
        allowClick();
    }

    @Test
    public void accountHomeShowsThePlayerAndItsSwitchSetsTheNextLogin() {
        loggedIn("");
        ManagementCenterActivity centre = centre();
        assertTrue(top(centre) instanceof AccountManageView);
        assertEquals(View.VISIBLE, view(centre, "slyx_menu_items").getVisibility());
        click(top(centre), "cmge_mc_modify_go");
        assertEquals("player1", text(top(centre), "slyx_modify_username"));
        // Back pops the modify page and returns to the account home.
        centre.onBackPressed();
        View auto = view(top(centre), "slyx_mc_autologin_go");
        // The same switch view is clicked twice: the first click turns auto-login off, which the
        // next launch shows by opening the full login screen.
        auto.performClick();
        waitFor(() -> !DeviceUtil.isAutoLoginEnabled(app));
        sdk.launchLoginActivity(game, callback, false);
        next(LoginActivity.class);
        auto.performClick();
        waitFor(() -> DeviceUtil.isAutoLoginEnabled(app));
        // With auto-login back on, a launch starts no activity and shows the quick-login dialog
        // instead, which reports success code 0 to the callback.
        sdk.launchLoginActivity(game, callback, false);
        assertNull("the quick-login popup instead of the screen", shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("which logs the player in", 0, result()[0]);
    }

    @Test
    public void changePasswordChecksTheOldOneAndStoresTheNew() throws Exception {
        loggedIn("");
        ManagementCenterActivity centre = centre();
        click(top(centre), "cmge_mc_modify_layout");
        View page = top(centre);
        // An empty form is rejected on the page with the empty-password toast before any request
        // is made.
        click(page, "slyx_modify_submit_bt");
        assertEquals(string("cmge_password_empty_error"), toast());
        type(page, "slyx_modify_old_password_et", "wrong");
        type(page, "slyx_modify_new_password_et", "fresh1");
        type(page, "slyx_modify_confirm_password_et", "fresh2");
        // Different new and confirm passwords are also caught on the page.
        submit(page);
        assertEquals(string("cmge_password_match_error"), toast());
        type(page, "slyx_modify_confirm_password_et", "fresh1");
        submit(page);
        // Only the server checks the old password, so its error arrives asynchronously as the
        // server's toast text.
        waitFor(() -> "原密码错误".equals(toast()));
        type(page, "slyx_modify_old_password_et", "secret1");
        submit(page);
        waitFor(() -> top(centre) instanceof AccountManageView);
        assertEquals(string("slyx_modify_password_ok"), toast());
        // On success the page pops back to the account home, and the stored login account holds
        // the new password.
        assertEquals("fresh1", AccountManager.getLoginAccount(app).password);
    }

    /**
     * Zeroes the page's private lastSubmitTime by reflection before each click, so a submit made
     * moments after the previous one is handled as if none came before.
     */
    private static void submit(View page) throws Exception {
        java.lang.reflect.Field last = page.getClass().getDeclaredField("lastSubmitTime");
        last.setAccessible(true);
        last.set(page, 0L);
        click(page, "slyx_modify_submit_bt");
    }

    @Test
    public void bindUnbindAndChangeThePhoneFromTheCentre() throws Exception {
        loggedIn("");
        ManagementCenterActivity centre = centre();
        // While no phone is bound, the unbind entry is hidden.
        assertEquals(View.GONE, view(top(centre), "cmge_mc_unbind_layout").getVisibility());
        click(top(centre), "cmge_mc_bind_go");
        assertEquals("player1", text(top(centre), "slyx_bind_username_et"));
        // A fresh account has no phone, so the bind page shows the username and takes the number
        // typed here.
        code(top(centre), "13900000001", "slyx_bind_phonenumber_et", "slyx_bind_code_et");
        click(top(centre), "slyx_bind_submit_btn");
        waitFor(() -> top(centre) instanceof BindResultView);
        assertTrue(text(top(centre), "slyx_bindunbind_rst").contains("13900000001"));
        // Binding makes the phone the stored session user name, replacing player1.
        assertEquals("13900000001", SessionStore.getUserName(app));
        click(top(centre), "slyx_result_confirm_bt");
        View home = top(centre);
        // After a bind, the home page swaps the bind entry for the unbind and change entries.
        assertEquals(View.GONE, view(home, "cmge_mc_bind_layout").getVisibility());
        assertEquals(View.VISIBLE, view(home, "cmge_mc_unbind_layout").getVisibility());
        assertEquals(View.VISIBLE, view(home, "cmge_mc_change_layout").getVisibility());

        // A phone change takes two steps: a code sent to the current, prefilled number unbinds it,
        // and the page then becomes a bind page for the new number.
        click(home, "cmge_mc_change_go");
        assertEquals("13900000001", text(top(centre), "slyx_bind_phonenumber_et"));
        code(top(centre), "13900000001", null, "slyx_user_account_info_vcode_et");
        click(top(centre), "slyx_modify_submit_bt");
        waitFor(() -> top(centre) instanceof BindPhoneView);
        assertEquals(string("slyx_unbind_succ"), toast());
        assertTrue(text(top(centre), "slyx_change_bind_dis_msg").contains("13900000001"));
        code(top(centre), "13900000002", "slyx_bind_phonenumber_et", "slyx_bind_code_et");
        click(top(centre), "slyx_bind_submit_btn");
        waitFor(() -> top(centre) instanceof BindResultView);
        assertEquals("13900000002", SessionStore.getUserName(app));

        click(top(centre), "slyx_result_confirm_bt");
        click(top(centre), "cmge_mc_unbind_layout");
        code(top(centre), "13900000002", null, "slyx_user_account_info_vcode_et");
        // A wrong code is typed over the real one so the server rejects the first unbind; the real
        // code is then typed and the submit readied again with allowClick.
        type(top(centre), "slyx_user_account_info_vcode_et", "000000");
        click(top(centre), "slyx_modify_submit_bt");
        waitFor(() -> "验证码错误".equals(toast()));
        type(top(centre), "slyx_user_account_info_vcode_et", server.smsCode("13900000002"));
        allowClick();
        click(top(centre), "slyx_modify_submit_bt");
        waitFor(() -> top(centre) instanceof BindResultView);
        assertEquals(string("cmge_unbind_success_title"), ((TextView) view(centre, "slyx_title_desc")).getText().toString());
        // Unbinding clears the session user name to the empty string.
        assertEquals("", SessionStore.getUserName(app));
    }

    @Test
    public void bindPhoneForTheGameReportsToItsCallback() throws Exception {
        loggedIn("");
        sdk.launchBindPhoneView(game, bindCallback);
        ManagementCenterActivity centre = next(ManagementCenterActivity.class);
        // Back before any bind reports -1 to the callback and finishes the activity.
        centre.onBackPressed();
        assertEquals(-1, binds.get(0)[0]);
        assertTrue(centre.isFinishing());
        sdk.launchBindPhoneView(game, bindCallback);
        ManagementCenterActivity second = next(ManagementCenterActivity.class);
        code(top(second), "13900000003", "slyx_bind_phonenumber_et", "slyx_bind_code_et");
        click(top(second), "slyx_bind_submit_btn");
        // A successful bind reports code 0 with the player's uid and the new phone, then finishes
        // the activity.
        waitFor(() -> binds.size() == 2);
        assertEquals(0, binds.get(1)[0]);
        assertEquals("player1", binds.get(1)[1]);
        assertEquals("13900000003", binds.get(1)[2]);
        assertTrue(second.isFinishing());
        sdk.launchBindPhoneView(game, bindCallback);
        ManagementCenterActivity bound = next(ManagementCenterActivity.class);
        // A player who has a phone gets the already-bound page; Back there reports -2 with the
        // bound phone.
        assertTrue(text(top(bound), "slyx_already_binded_dis_msg").contains("13900000003"));
        bound.onBackPressed();
        assertEquals(-2, binds.get(2)[0]);
        assertEquals("13900000003", binds.get(2)[2]);
        // A null callback is accepted, and the page still closes.
        sdk.launchBindPhoneView(game, null);
        ManagementCenterActivity unheard = next(ManagementCenterActivity.class);
        unheard.onBackPressed();
        assertTrue("without a callback Back still closes it", unheard.isFinishing());
    }

    @Test
    public void payRecordsPageThroughTheServersList() throws Exception {
        // The config value is set before loggedIn so that login picks it up.
        server.gameConfig.put("w", 8);
        loggedIn("");
        // Nineteen orders with amounts 1 to 19 are placed through LoginService so the server holds
        // them as current-month records.
        for (int i = 1; i <= 19; i++) {
            ChargeInfo order = new ChargeInfo();
            order.setPayType(13);
            order.setAmount(i);
            order.setProductName("宝石" + i);
            LoginService.getInstance(app).requestCharge(order);
        }
        ManagementCenterActivity centre = centre();
        click(top(centre), "cmge_mc_detail_go");
        PayDealView records = (PayDealView) top(centre);
        ListView list = view(records, "slyx_paydeal");
        // The first page loads 12 rows and drops its loading footer when it arrives; rows run
        // newest first, so row 0 is order 19, shown as 19.00.
        waitFor(() -> list.getCount() == 12 && list.getFooterViewsCount() == 0);
        assertTrue(((TextView) view(list.getChildAt(0), "slyx_paydeal_textView2")).getText().toString().startsWith("宝石19"));
        assertEquals("19.00", ((TextView) view(list.getChildAt(0), "slyx_paydeal_textView3")).getText().toString());
        // Two long scrolls reach the list's end and load the next page, bringing the count to 18,
        // where position 17 holds the order of amount 2.
        list.scrollListBy(2000);
        list.scrollListBy(2000);
        waitFor(() -> list.getCount() == 18 && list.getFooterViewsCount() == 0);
        assertEquals("2.00", ((com.peldevik.sdk.login.model.PayRecord) list.getItemAtPosition(17)).amount);
        // The last-month menu item replaces the page with a list that is empty once its load ends.
        view(centre, "slyx_menu_deal_lastmonth").performClick();
        ListView last = view(top(centre), "slyx_paydeal");
        waitFor(() -> last.getFooterViewsCount() == 0);
        assertEquals(0, last.getCount());
        centre.onBackPressed();
        assertTrue(top(centre) instanceof AccountManageView);
        // With the server stopped, the current-month list never loads and keeps its single loading
        // row.
        server.stop();
        view(centre, "slyx_menu_deal_currentmonth").performClick();
        ListView offline = view(top(centre), "slyx_paydeal");
        waitFor(() -> offline.getChildCount() > 0);
        assertEquals("one loading row while the server is away", 1, offline.getCount());
    }

    @Test
    public void customerServiceAndWebPages() throws Exception {
        String base = server.url();
        // The forum address comes from game config key d, set before login.
        server.gameConfig.put("d", base + "/bbs");
        loggedIn("");
        sdk.openServicer(game);
        ManagementCenterActivity service = next(ManagementCenterActivity.class);
        assertTrue(top(service) instanceof CustomerServiceView);
        // With no login-common addresses, the native service page shows the hotline and contact
        // texts.
        assertEquals(View.VISIBLE, view(top(service), "cmge_s_4").getVisibility());
        assertTrue(text(top(service), "cmge_s_hotline_tv").contains("4008001234"));
        assertTrue(text(top(service), "slyx_s_qq_tv").contains("800012345"));
        // These login-common keys hold web addresses for the service, centre, zone and messages
        // pages; a new login is needed before they take effect.
        server.loginCommon.put("b", base + "/service").put("e", base + "/centre").put("f", base + "/zone")
                .put("i", new JSONObject().put("a", base + "/messages").put("b", 2).toString());
        sdk.switchLoginAccount(game, callback, false);
        logIn(next(LoginActivity.class));
        sdk.openServicer(game);
        // The service entry now opens a web page at the configured address; ids 5, 10, 12 and 11
        // open the forum, centre, messages and zone pages.
        assertEquals(base + "/service", loaded(next(ManagementCenterActivity.class)));
        assertEquals(base + "/bbs", loaded(centre(5)));
        assertEquals(base + "/centre", loaded(centre(10)));
        assertEquals(base + "/messages", loaded(centre(12)));
        ManagementCenterActivity zone = centre(11);
        assertEquals(base + "/zone", loaded(zone));
        BBSView page = (BBSView) top(zone);
        // The zone page intercepts a link to the account-modify path and shows the native account
        // home in place of the web page.
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView,
                "https://www.sdkvendor.example/sdknew/accountmodify");
        assertTrue(top(zone) instanceof AccountManageView);
        view(zone, "slyx_menu_serv").performClick();
        // Choosing service from the menu loads its address into the same web container, and loaded
        // checks that the new page is its first child.
        assertEquals("the new page replaces the old", base + "/service", loaded(zone));
    }

    /**
     * Returns the last URL the top BBSView's WebView loaded, after checking that the page is the
     * content container's first child.
     */
    private static String loaded(ManagementCenterActivity centre) {
        BBSView page = (BBSView) top(centre);
        assertEquals(page, ((android.view.ViewGroup) view(centre, "cmge_webview_content")).getChildAt(0));
        return shadowOf((WebView) page.mWebView).getLastLoadedUrl();
    }

    @Test
    public void yyVoiceFollowsTheInitSwitch() throws Exception {
        // With config value 4 at login the voice switch reads on; after value 0 and a relaunch,
        // which logs in without showing the screen, it reads off.
        server.gameConfig.put("w", 4);
        loggedIn("");
        assertTrue(sdk.isOpenYYVoice(app));
        server.gameConfig.put("w", 0);
        sdk.launchLoginActivity(game, callback, false);
        assertEquals(0, result()[0]);
        assertFalse(sdk.isOpenYYVoice(app));
    }

    // The floating controller

    @org.junit.Before
    public void forgetTheDragon() throws Exception {
        // The controller is a static singleton; clearing it gives each test a new view, and the
        // menu's isShowing flag is static as well.
        java.lang.reflect.Field field = DragonControllerView.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        DragonMenuView.isShowing = false;
    }

    @org.junit.After
    public void allowTheDragon() {
        // Tests turn the controller off through the static SdkConfig flag, which would otherwise
        // carry over into later tests.
        SdkConfig.dragonEnabled = true;
    }

    private DragonControllerView dragon() {
        // Asks for the controller at (20, 300) and returns the singleton, whether or not it was
        // attached.
        sdk.showDragonController(game, 20, 300);
        return DragonControllerView.getInstance(game.getBaseContext());
    }

    private static void touch(View view, int action, int x, int y) {
        // The event uses down time 0 and the same point for raw and local coordinates; it is
        // recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(DragonControllerView dragon) {
        // The tap lands 5 pixels inside the window's position, so it hits the icon wherever the
        // icon was docked.
        int x = dragon.wmParams.x + 5;
        touch(dragon, MotionEvent.ACTION_DOWN, x, dragon.wmParams.y + 5);
        touch(dragon, MotionEvent.ACTION_UP, x, dragon.wmParams.y + 5);
    }

    @Test
    public void dragonShowsForALoggedInPlayerWhereAllowed() throws Exception {
        // Without a logged-in player, no overlay is attached.
        assertFalse("no player yet", dragon().isAttached);
        loggedIn("");
        SdkConfig.dragonEnabled = false;
        assertFalse(dragon().isAttached);
        SdkConfig.dragonEnabled = true;
        DragonControllerView dragon = DragonControllerView.getInstance(game.getBaseContext());
        WindowManager windows = dragon.windowManager;
        // A WindowManager whose every call throws BadTokenException stands for a refused overlay;
        // the controller must catch it and stay detached.
        dragon.windowManager = (WindowManager) java.lang.reflect.Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    throw new WindowManager.BadTokenException("no overlay permission");
                });
        assertFalse("a refused overlay is not attached", dragon().isAttached);
        dragon.windowManager = windows;
        dragon();
        // Attaching is posted to the main looper, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dragon.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) dragon.getLayoutParams();
        // The overlay uses TYPE_APPLICATION_OVERLAY at the requested position.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(20, params.x);
        assertEquals(300, params.y);
        sdk.hideDragonController(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dragon.isAttachedToWindow());
    }

    @Test
    public void dragonMenuOpensTheCentresPages() throws Exception {
        String base = server.url();
        server.gameConfig.put("w", 16);
        server.loginCommon.put("b", base + "/service").put("e", base + "/centre").put("f", base + "/zone")
                .put("i", new JSONObject().put("a", base + "/messages").put("b", 2).toString());
        loggedIn("");
        String[] items = {"services", "usercentry", "gamezone", "message"};
        // Each menu item opens the centre page at the same index: services 6, usercentry 10,
        // gamezone 11, message 12.
        int[] pages = {6, 10, 11, 12};
        for (int i = 0; i < items.length; i++) {
            DragonControllerView dragon = dragon();
            tap(dragon);
            assertTrue(DragonMenuView.isShowing);
            click(dragon.menu, "slyx_dragon_item_" + items[i]);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ManagementCenterActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getIntExtra("mc_view_id", 0));
            // The controller detaches while the centre shows and comes back when Back closes the
            // centre.
            assertFalse("hidden while the centre shows", dragon.isAttached);
            Robolectric.buildActivity(ManagementCenterActivity.class, started).setup().get().onBackPressed();
            assertTrue("back when the centre closes", dragon.isAttached);
        }
        DragonControllerView dragon = dragon();
        tap(dragon);
        // This item shows the RecNow toolbar, starts no activity, and leaves the controller
        // attached.
        click(dragon.menu, "slyx_dragon_item_aipai");
        assertTrue(com.aipai.recnow.RecNow.isToolbarShown());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue("the controller stays", dragon.isAttached);
        tap(dragon);
        // The first tap reopens the menu, and the second closes it.
        tap(dragon);
        assertFalse("a second tap closes the menu", DragonMenuView.isShowing);
    }

    @Test
    public void dragonDocksAtTheNearerEdgeAndHidesWhenLeftAlone() throws Exception {
        server.loginCommon.put("i", new JSONObject().put("a", server.url() + "/messages").put("b", 2).toString());
        loggedIn("");
        DragonControllerView dragon = dragon();
        int icon = DensityUtil.dip2px(app, 50);
        // Dragging from (30, 310) to (screenWidth - 40, 400) moves the window to the move point
        // minus the down point: (screenWidth - 40) - 30 = screenWidth - 70, and 400 - 310 = 90.
        touch(dragon, MotionEvent.ACTION_DOWN, 30, 310);
        touch(dragon, MotionEvent.ACTION_MOVE, dragon.screenWidth - 40, 400);
        assertEquals(dragon.screenWidth - 70, dragon.wmParams.x);
        // A release nearer the right edge docks the icon flush right, at screenWidth minus the 50
        // dp icon width, and keeps y.
        touch(dragon, MotionEvent.ACTION_UP, dragon.screenWidth - 40, 400);
        assertEquals("docked right", dragon.screenWidth - icon, dragon.wmParams.x);
        assertEquals(90, dragon.wmParams.y);
        // At 4900 ms the icon still shows; shortly after, it hides by moving x to screenWidth and
        // showing hideImg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(dragon.isHidden);
        waitFor(() -> dragon.isHidden);
        assertEquals(View.VISIBLE, dragon.hideImg.getVisibility());
        assertEquals(dragon.screenWidth, dragon.wmParams.x);
        // Tapping the hidden edge brings the icon back to its docked position, and the unread
        // message count then reads 0.
        touch(dragon, MotionEvent.ACTION_DOWN, dragon.screenWidth - 5, 95);
        touch(dragon, MotionEvent.ACTION_UP, dragon.screenWidth - 5, 95);
        assertFalse(dragon.isHidden);
        assertEquals(dragon.screenWidth - icon, dragon.wmParams.x);
        assertEquals("unread messages seen", 0, CsdkBaseInfoStore.getMessageUnreadCount(app));
    }
}
