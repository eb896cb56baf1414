/*
 * Checks that two gates hold the login back until they are passed: an activation code the server
 * demands, and the real-name page reached from the account info button. A wrong code shows the
 * server's message and sends nothing to the game, and the same dialog then accepts the right code.
 * Leaving the real-name page with back returns to the info page without a result. Submitting the
 * page ends the login with antiAddiction 1 in the result.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peldevik.sdk.login.views.RealNameView;

import org.junit.Test;

/** The activation code and the real-name check stay in force. */
public class GatesTest extends LoginTestBase {

    private LoginActivity openPanel() {
        sdk.switchLoginAccount(game, callback, false);
        return next(LoginActivity.class);
    }

    @Test
    public void activationCodeWhenTheServerAsksForOne() {
        // Setting activationCode on the server makes the login ask for a code, so LoginActivity
        // opens activateDialog, a static field that the base class clears before each test.
        server.activationCode = "ABC123";
        server.addUser("player1", "secret1", "");
        LoginActivity login = openPanel();
        // The submit button is tapped once before the fields are typed and once after; only the
        // second tap sends the name and password.
        click(top(login), "slyx_login_submit_bt");
        type(top(login), "slyx_login_username_et", "player1");
        type(top(login), "slyx_login_password_et", "secret1");
        click(top(login), "slyx_login_submit_bt");
        waitFor(() -> LoginActivity.activateDialog != null);
        View dialog = LoginActivity.activateDialog.getWindow().getDecorView();
        type(dialog, "slyx_activate_dialog_et", "WRONG");
        click(dialog, "slyx_activate_dialog_view_ok");
        // The toast is compared with the server's message text. No result may reach the game while
        // the dialog waits for a valid code.
        waitFor(() -> "激活码错误".equals(toast()));
        assertTrue(results.isEmpty());
        type(dialog, "slyx_activate_dialog_et", "ABC123");
        click(dialog, "slyx_activate_dialog_view_ok");
        assertEquals(0, result()[0]);
        assertEquals("player1", loginResult().userName);
    }

    @Test
    public void realNameWhenTheSwitchAsksForIt() throws Exception {
        LoginActivity login = openPanel();
        // Start makes a one-tap account; once the account-info button can be found, that page is
        // on top.
        click(top(login), "slyx_login_start_bt");
        waitFor(() -> view(top(login), "slyx_user_account_info_btn") != null);
        View info = top(login);
        click(info, "slyx_user_account_info_btn");
        assertTrue(top(login) instanceof RealNameView);
        // Back pops only the real-name page, back to the same info view instance, and must not end
        // the login.
        login.onBackPressed();
        waitFor(() -> top(login) == info);
        assertTrue(results.isEmpty());
        click(info, "slyx_user_account_info_btn");
        View page = top(login);
        type(page, "slyx_realname_phonenumber_et", "13800000009");
        // Clears the SDK-wide click guard so the code request is not swallowed as a repeat of the
        // earlier taps.
        allowClick();
        click(page, "slyx_realname_get_verfiy_code_bt");
        waitFor(() -> server.smsCode("13800000009") != null);
        type(page, "slyx_realname_vcode_et", server.smsCode("13800000009"));
        type(page, "slyx_realname_username", "李四");
        type(page, "slyx_realname_identity_card", "110101201501011234");
        // The page's own two-second guard is reset too, because several taps on this page came
        // just before the submit.
        allowClick(page);
        click(page, "slyx_realname_submit_bt");
        assertEquals(0, result()[0]);
        // Passing the check on this page sets antiAddiction to 1 in the result the game receives.
        assertEquals(1, loginResult().antiAddiction);
    }
}
