/*
 * Tests the main login panel. It covers launching and logging in with a name and password, the
 * messages for a refused password and for empty fields, the three switch-account entry points, a
 * login started right after a cancel, and back on an empty panel. Each test enters through
 * CmgeSdkManager and builds the started LoginActivity with launched or next. It fills the panel
 * through submit, then checks the callback's recorded code, description and LoginResult.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.account.AccountRow;
import com.peldevik.sdk.login.account.LoginCallback;
import com.peldevik.sdk.login.account.LoginManager;
import com.peldevik.sdk.login.views.LoginPanelView;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login screen: init, the panel, account login, switch account, quit. */
public class LoginScreenTest extends LoginTestBase {

    /**
     * After launchLoginActivity the first page appears only once the looper has run, so this waits
     * for a non-empty view stack before any test reads top.
     */
    private LoginActivity launched() {
        LoginActivity login = next(LoginActivity.class);
        waitFor(() -> login.viewStack.size() > 0);
        return login;
    }

    /**
     * Two taps on submit: one before typing and one after, which sends the typed name and
     * password.
     */
    private void submit(LoginActivity login, String name, String password) {
        LoginPanelView panel = (LoginPanelView) top(login);
        click(panel, "slyx_login_submit_bt");
        type(panel, "slyx_login_username_et", name);
        type(panel, "slyx_login_password_et", password);
        click(panel, "slyx_login_submit_bt");
    }

    @Test
    public void accountLoginReachesTheGameAndIsStored() {
        server.addUser("player1", "secret1", "");
        sdk.launchLoginActivity(game, callback, false);
        LoginActivity login = launched();
        // Init may show a dialog carrying contact information, and that dialog must not be a
        // PayNoticeDialog.
        assertFalse("init's contact info is no coupon notice", ShadowDialog.getLatestDialog() instanceof PayNoticeDialog);
        submit(login, "player1", "secret1");
        assertEquals(0, result()[0]);
        assertEquals("SUCCEEDED", result()[1]);
        assertEquals("player1", loginResult().userName);
        assertTrue(login.isFinishing());
        AccountInfo stored = AccountManager.getLoginAccount(app);
        assertEquals("player1", stored.userName);
        assertEquals("secret1", stored.password);
        // The stored row's numeric user id, as a string, must equal the id in the login result.
        AccountRow row = (AccountRow) AccountDatabase.getInstance(app).getValidAccounts().get(0);
        assertEquals(loginResult().userId, String.valueOf(row.userId));
    }

    @Test
    public void refusedOrEmptyInputShowsItsMessage() {
        server.addUser("player1", "secret1", "");
        sdk.launchLoginActivity(game, true, callback, true);
        submit(launched(), "player1", "wrong");
        // The refused password arrives as a toast from the server's answer, read after the looper
        // has run.
        waitFor(() -> "密码错误".equals(toast()));
        // A failed attempt sends nothing to the game, so a fresh LoginActivity is opened for each
        // following case.
        sdk.switchLoginAccount(game, callback, false);
        submit(launched(), "", "x");
        // Empty fields are caught before any request, with messages from the SDK's string
        // resources.
        assertEquals(string("cmge_username_empty_error"), toast());
        sdk.switchLoginAccount(game, callback, false);
        submit(launched(), "player1", "");
        assertEquals(string("cmge_password_empty_error"), toast());
        // None of the three attempts reached the game.
        assertTrue(results.isEmpty());
    }

    @Test
    public void switchAccountOpensThePanelAtOnce() {
        server.addUser("player2", "secret2", "");
        sdk.switchLoginAccount(game, callback, false);
        // Both switchLoginAccount overloads and singleGameSwitchLoginAccount must put the panel on
        // top right away, with no looper turn.
        assertTrue(top(next(LoginActivity.class)) instanceof LoginPanelView);
        sdk.switchLoginAccount(game, true, callback, false);
        assertTrue(top(next(LoginActivity.class)) instanceof LoginPanelView);
        sdk.singleGameSwitchLoginAccount(game, callback);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(top(login) instanceof LoginPanelView);
        submit(login, "player2", "secret2");
        assertEquals("player2", loginResult().userName);
    }

    @Test
    public void aLoginStartedRightAfterACancelRuns() {
        server.addUser("player1", "secret1", "");
        // quiet records only the ok flag, so the size of results counts the logins that completed.
        LoginCallback quiet = (result, type, ok, message, status) -> results.add(new Object[] {ok});
        LoginManager.startAccountLogin(game, true, 1, quiet, "player1", "wrong");
        // The second login starts right after the first, which has a wrong password, is cancelled.
        // Exactly one result must arrive, and it is the successful one, so the cancelled task
        // reports nothing and does not block the new one.
        LoginManager.cancelCurrentTask();
        LoginManager.startAccountLogin(game, true, 1, quiet, "player1", "secret1");
        assertEquals(true, result()[0]);
        assertEquals(1, results.size());
    }

    @Test
    public void backOnTheEmptyPanelQuits() {
        sdk.launchLoginActivity(game, callback, false);
        LoginActivity login = launched();
        // Back with nothing typed reports -2 and "USER_QUIT" with a null result.
        login.onBackPressed();
        assertEquals(-2, result()[0]);
        assertEquals("USER_QUIT", result()[1]);
        assertNull(result()[2]);
    }
}
