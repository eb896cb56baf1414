/*
 * Drives the login activity through its saved-account features against the test server. It covers
 * a one-tap account made from the panel, picking and deleting stored accounts in the drop-down
 * list, and the quick-login dialog shown when a stored account and a last login type exist. Each
 * test starts from the state the base class resets and seeds accounts through AccountManager or
 * the server. It then reads what reached the game from the recorded callback list. openPanel
 * enters through switchLoginAccount, which the tests expect to show the panel, while
 * quickLoginWith enters through launchLoginActivity after saving a login type, which shows the
 * dialog instead.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.views.LoginPanelView;
import com.peldevik.sdk.login.views.LoginPopupView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Saved accounts: one-tap account, the account list, the quick-login popup. */
public class AccountsTest extends LoginTestBase {

    /**
     * switchLoginAccount starts LoginActivity by intent; next builds it from that intent, so the
     * panel is on top of its view stack.
     */
    private LoginActivity openPanel() {
        sdk.switchLoginAccount(game, callback, false);
        return next(LoginActivity.class);
    }

    @Test
    public void oneTapAccountIsShownStoredAndScreenshot() throws Exception {
        LoginActivity login = openPanel();
        // The first tap goes through; the page's own guard is then cleared so a second tap reaches
        // the page while the first request still runs, and the test later asserts that only one
        // account exists.
        click(top(login), "slyx_login_start_bt");
        allowClick(top(login));
        click(top(login), "slyx_login_start_bt");
        // Waits until the panel has been replaced by the page that carries the account info views.
        waitFor(() -> !(top(login) instanceof LoginPanelView));
        // The sleep gives any request started by the second tap time to finish, and idling the
        // looper delivers what it posted, so a duplicate account would show up in the count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a second tap while the first runs makes no account", 1,
                AccountDatabase.getInstance(app).getValidAccounts().size());
        AccountInfo stored = AccountManager.getLoginAccount(app);
        // The info page must show exactly the name and password that were stored.
        assertEquals(stored.userName, ((TextView) view(top(login), "slyx_account_info_account")).getText().toString());
        assertEquals(stored.password, ((TextView) view(top(login), "slyx_account_info_password")).getText().toString());
        assertTrue(stored.userName.startsWith("sl"));
        // The info button saves a screenshot named after the app's label under DCIM/Camera on
        // external storage, which the base class mounts.
        click(top(login), "slyx_user_account_info_btn");
        File shot = new File(Environment.getExternalStorageDirectory(),
                "DCIM/Camera/" + app.getPackageManager().getApplicationLabel(app.getApplicationInfo()) + ".png");
        assertTrue(shot.exists());
    }

    @Test
    public void savedAccountIsPickedAndDeleted() {
        // Two accounts are saved with times 1000 and 2000, and the panel prefills the one with the
        // larger time, "newer".
        AccountManager.saveLoginAccount(app, "older", "pw1", 1000);
        AccountManager.saveLoginAccount(app, "newer", "pw2", 2000);
        LoginActivity login = openPanel();
        LoginPanelView panel = (LoginPanelView) top(login);
        assertEquals("newer", ((TextView) view(panel, "slyx_login_username_et")).getText().toString());
        click(panel, "slyx_login_down_container");
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 gives "older", so the list is ordered newest first, like the prefill; picking
        // a row fills both name and password.
        list.performItemClick(null, 1, 1);
        assertEquals("older", ((TextView) view(panel, "slyx_login_username_et")).getText().toString());
        assertEquals("pw1", ((TextView) view(panel, "slyx_login_password_et")).getText().toString());
        // The delete button lives in a row view, so a fresh row for position 1 is built from the
        // adapter and its delete is clicked. Deleting the shown account clears the name field and
        // leaves "newer" as the only stored account and as the login account.
        click(list.getAdapter().getView(1, null, list), "slyx_account_dele");
        assertEquals("", ((TextView) view(panel, "slyx_login_username_et")).getText().toString());
        assertEquals(1, AccountManager.readLocalAccounts(app, true).size());
        assertEquals("newer", AccountManager.getLoginAccount(app).userName);
    }

    /**
     * Saving an account together with last login type 1 is the state in which these tests expect
     * launchLoginActivity to show the quick-login dialog rather than the panel.
     */
    private void quickLoginWith(String name, String password) {
        AccountManager.saveLoginAccount(app, name, password, 1000);
        CsdkBaseInfoStore.saveLastLoginType(app, 1);
        sdk.launchLoginActivity(game, callback, false);
    }

    private LoginPopupView quickLoginPopup() {
        // The empty third argument registers the user with no phone number.
        server.addUser("player1", "secret1", "");
        quickLoginWith("player1", "secret1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The popup view is the first child of the dialog's content frame, and its title must name
        // the stored account.
        LoginPopupView popup = (LoginPopupView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) view(popup, "slyx_popuwind_title")).getText().toString().contains("player1"));
        return popup;
    }

    @Test
    public void quickLoginPopupLogsInAfterItsCountdown() {
        // Nothing is clicked: the dialog logs in by itself once its countdown ends, which result()
        // reaches by advancing the looper clock 100 ms a turn.
        quickLoginPopup();
        assertEquals(0, result()[0]);
        assertEquals("player1", loginResult().userName);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void quickLoginPopupSwitchesAccount() {
        LoginPopupView popup = quickLoginPopup();
        // The switch button opens LoginActivity with the panel on top. Running five seconds of
        // looper time afterwards proves that the countdown login never reaches the game.
        click(popup, "slyx_login_popuwind_bt");
        LoginActivity login = next(LoginActivity.class);
        waitFor(() -> login.viewStack.size() > 0);
        assertTrue(top(login) instanceof LoginPanelView);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(results.isEmpty());
    }

    @Test
    public void quickLoginPopupsRealNamePageHandsOnThePhone() throws Exception {
        LoginService service = LoginService.getInstance(app);
        // Registers a phone account: it requests an SMS code, reads the code the server recorded
        // and registers with it, where code 0 means success.
        service.requestVcode("13800000007", "13800000007", 1);
        assertEquals(0, service.register("13800000007", "secret7", null, server.smsCode("13800000007"), 2).code);
        quickLoginWith("13800000007", "secret7");
        // For this account the quick login goes on to a real-name page in a newly started
        // LoginActivity, so the test waits for that start before building it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        verifyRealName(next(LoginActivity.class));
        assertEquals(0, result()[0]);
        // The result hands on the phone number that was registered.
        assertEquals("13800000007", loginResult().phoneNumber);
    }
}
