/*
 * Checks that recordUserRole and recordValidUser each send a request to the test server carrying
 * the logged-in player's session, whose field a is the user name.
 */
package com.peldevik.sdk.login.account;

import static org.junit.Assert.assertEquals;

import com.peldevik.sdk.login.LoginTestBase;

import org.json.JSONObject;
import org.junit.Test;

/** The game's role records reach the backend with the player's session. */
public class LoginServiceTest extends LoginTestBase {

    @Test
    public void roleAndValidUserReachTheServerWithTheSession() throws Exception {
        sdk.singleGameLunchLogin(game, callback);
        String user = loginResult().userName;
        sdk.recordUserRole(app, "s1", "Server One", "r9", "Hero", "12");
        sdk.recordValidUser(app);
        waitFor(() -> server.lastRequest("UserRole") != null && server.lastRequest("ValidUser") != null);
        JSONObject role = server.lastRequest("UserRole");
        // The role's arguments arrive in call order under keys a to e.
        assertEquals("{\"a\":\"s1\",\"b\":\"Server One\",\"c\":\"r9\",\"d\":\"Hero\",\"e\":\"12\"}",
                role.getJSONObject("UserRole").toString());
        assertEquals(user, role.getJSONObject("Session").getString("a"));
        assertEquals(user, server.lastRequest("ValidUser").getJSONObject("Session").getString("a"));
    }
}
