package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.views.LoginPanelView;

import org.junit.Test;

/** The login screen: init, the panel, account login, switch account, quit. */
public class LoginScreenTest extends LoginTestBase {

    private LoginActivity open(boolean switchAccount) {
        LoginActivity.login(game, false, switchAccount, callback, false);
        LoginActivity login = next(LoginActivity.class);
        waitFor(() -> login.viewStack.size() > 0);
        return login;
    }

    private LoginPanelView submit(LoginActivity login, String name, String password) {
        LoginPanelView panel = (LoginPanelView) top(login);
        click(panel, "slyx_login_submit_bt");
        type(panel, "slyx_login_username_et", name);
        type(panel, "slyx_login_password_et", password);
        click(panel, "slyx_login_submit_bt");
        return panel;
    }

    @Test
    public void accountLoginReachesTheGameAndIsStored() {
        server.addUser("player1", "secret1", "");
        LoginActivity login = open(false);
        submit(login, "player1", "secret1");
        assertEquals(0, result()[0]);
        assertEquals("SUCCEEDED", result()[1]);
        assertEquals("player1", loginResult().userName);
        assertTrue(login.isFinishing());
        AccountInfo stored = AccountManager.getLoginAccount(app);
        assertEquals("player1", stored.userName);
        assertEquals("secret1", stored.password);
    }

    @Test
    public void refusedOrEmptyInputShowsItsMessage() {
        server.addUser("player1", "secret1", "");
        LoginActivity login = open(false);
        submit(login, "player1", "wrong");
        waitFor(() -> "密码错误".equals(toast()));
        submit(open(true), "", "x");
        assertEquals(string("cmge_username_empty_error"), toast());
        submit(open(true), "player1", "");
        assertEquals(string("cmge_password_empty_error"), toast());
        assertTrue(results.isEmpty());
    }

    @Test
    public void switchAccountOpensThePanelAtOnce() {
        server.addUser("player2", "secret2", "");
        LoginActivity login = open(true);
        assertTrue(top(login) instanceof LoginPanelView);
        submit(login, "player2", "secret2");
        assertEquals("player2", loginResult().userName);
    }

    @Test
    public void backOnTheEmptyPanelQuits() {
        LoginActivity login = open(false);
        login.onBackPressed();
        assertEquals(-2, result()[0]);
        assertEquals("USER_QUIT", result()[1]);
        assertNull(result()[2]);
    }
}
