/*
 * Exercises the registration and password-recovery pages reached from the login panel, using the
 * SMS codes the test server records. openRegister climbs from the panel to the register page.
 * sendCode fills in a phone number, requests a code and types the recorded one, and password fills
 * the new and confirm fields and submits. Registration by phone leads to a real-name page with no
 * SMS step, and registration by user name meets the server's taken-name reply. The agreement link
 * shows when the game config holds a terms URL, and a phone reset returns to the panel, where the
 * new password logs in.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.peldevik.sdk.login.account.AccountManager;
import com.peldevik.sdk.login.views.LoginPanelView;
import com.peldevik.sdk.login.views.NavigableView;
import com.peldevik.sdk.login.views.RealNameView;
import com.peldevik.sdk.login.views.RegisterView;
import com.peldevik.sdk.login.views.WebAgreementView;

import org.junit.Test;

/** Registration by phone and by user name, the user agreement, and the password reset by phone. */
public class RegisterTest extends LoginTestBase {

    /**
     * From the panel, submit and then the register button reach RegisterView.
     */
    private LoginActivity openRegister() {
        sdk.launchLoginActivity(game, callback, false);
        LoginActivity login = next(LoginActivity.class);
        waitFor(() -> login.viewStack.size() > 0);
        click(top(login), "slyx_login_submit_bt");
        click(top(login), "slyx_login_reg_bt");
        assertTrue(top(login) instanceof RegisterView);
        return login;
    }

    private void sendCode(View page, String phone) throws Exception {
        type(page, "slyx_bind_phonenumber_et", phone);
        // The SDK-wide guard is cleared so the code request is not taken as a repeat of the
        // previous tap.
        allowClick();
        click(page, "slyx_get_verfiy_code_bt");
        // The server records the code it sends, so the test reads that code back before typing it.
        waitFor(() -> server.smsCode(phone) != null);
        type(page, "slyx_user_account_info_vcode_et", server.smsCode(phone));
    }

    /**
     * The same value goes into both fields so that they match.
     */
    private void password(View page, String password) throws Exception {
        type(page, "slyx_modify_new_password_et", password);
        type(page, "slyx_modify_confirm_password_et", password);
        allowClick();
        click(page, "slyx_modify_submit_bt");
    }

    @Test
    public void registerByPhoneThenVerifyRealName() throws Exception {
        LoginActivity login = openRegister();
        sendCode(top(login), "13800000001");
        password(top(login), "pw0001");
        waitFor(() -> top(login) instanceof RealNameView);
        assertEquals(string("cmge_reg_succeeded"), toast());
        // The real-name page after a phone registration hides its SMS block, so only the name and
        // ID card are filled.
        assertEquals(View.GONE, view(top(login), "slyx_realname_vcode_layout").getVisibility());
        type(top(login), "slyx_realname_username", "张三");
        type(top(login), "slyx_realname_identity_card", "110101199001011234");
        click(top(login), "slyx_realname_submit_bt");
        assertEquals(0, result()[0]);
        assertEquals("13800000001", loginResult().userName);
        // The stored account keeps the password chosen at registration.
        assertEquals("pw0001", AccountManager.getLoginAccount(app).password);
    }

    @Test
    public void registerByUserNameRefusesATakenName() throws Exception {
        server.addUser("player1", "secret1", "");
        LoginActivity login = openRegister();
        // The view named slyx_step2 is found on the activity and clicked to reach the user-name
        // form.
        click(view(login, "slyx_step2"), "slyx_step2");
        TextView name = view(top(login), "slyx_modify_username");
        // The name field fills in a suggestion asynchronously; the suggestion is kept so it can be
        // reused after the taken name is refused.
        waitFor(() -> name.getText().length() > 0);
        String suggested = name.getText().toString();
        name.setText("player1");
        password(top(login), "pw0002");
        // A taken name leaves the page in place with the server's message, and the saved
        // suggestion then goes through and becomes the stored account.
        waitFor(() -> "该用户名已被注册".equals(toast()));
        name.setText(suggested);
        password(top(login), "pw0002");
        waitFor(() -> top(login) instanceof RealNameView);
        assertEquals(suggested, AccountManager.getLoginAccount(app).userName);
    }

    @Test
    public void agreementOpensFromRegister() throws Exception {
        // A URL under key "g" in the server's game config makes the terms row on the register page
        // visible.
        server.gameConfig.put("g", "http://127.0.0.1/terms");
        LoginActivity login = openRegister();
        assertEquals(View.VISIBLE, view(top(login), "slyx_reg_terms_layout").getVisibility());
        click(top(login), "slyx_reg_txt_protocal");
        assertTrue(top(login) instanceof WebAgreementView);
    }

    @Test
    public void forgottenPasswordIsResetByPhone() throws Exception {
        server.addUser("player3", "old-pw", "13800000003");
        sdk.switchLoginAccount(game, callback, false);
        LoginActivity login = next(LoginActivity.class);
        // The find-password link opens a NavigableView. Its first step takes the name and the
        // phone code, and slyx_step2 moves on to the new-password step.
        click(top(login), "slyx_find_password_tv");
        assertTrue(top(login) instanceof NavigableView);
        type(top(login), "slyx_modify_username", "player3");
        sendCode(top(login), "13800000003");
        click(view(login, "slyx_step2"), "slyx_step2");
        password(top(login), "new-pw");
        // A successful reset returns to the panel with a success toast, and a single submit tap
        // then logs in as player3.
        waitFor(() -> top(login) instanceof LoginPanelView);
        assertEquals(string("slyx_modify_password_ok"), toast());
        click(top(login), "slyx_login_submit_bt");
        assertEquals(0, result()[0]);
        assertEquals("player3", loginResult().userName);
    }
}
