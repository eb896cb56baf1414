/*
 * Covers the single-game entry points. Without a stored account, singleGameLunchLogin makes a
 * one-tap account whose name starts with "sl", and with one it logs that account in. The button
 * overload waits for the button's click when no account is stored, and logs in without it when one
 * is. Offline, both overloads report -2 with the no-network string. singleGameQuit shows an ad
 * fetched from SdkConfig.adUrl before it calls back and clears the session token, skips the ad
 * when the image is missing, and calls back at once when offline.
 */
package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.widget.ad.AdDialog;
import com.peldevik.sdk.login.account.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Single-game login and quit, with and without a stored account, online and offline. */
public class SingleGameTest extends LoginTestBase {

    private void offline() {
        // A null active network makes the SDK see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void storedAccount() {
        server.addUser("player1", "secret1", "");
        // The account must exist on the server and be saved locally for the single-game login to
        // use it.
        AccountManager.saveLoginAccount(app, "player1", "secret1", System.currentTimeMillis() + 1000);
    }

    @Test
    public void loginWithAndWithoutAStoredAccount() {
        sdk.singleGameLunchLogin(game, callback);
        assertEquals(0, result()[0]);
        String oneTap = loginResult().userName;
        assertTrue(oneTap.startsWith("sl"));
        // Clearing the list lets result() read the second login's callback rather than the first.
        results.clear();
        storedAccount();
        sdk.singleGameLunchLogin(game, callback);
        assertEquals("SUCCEEDED", result()[1]);
        assertEquals("player1", loginResult().userName);
    }

    @Test
    public void loginBoundToTheGameButton() {
        Button button = new Button(game);
        sdk.singleGameLunchLogin(game, button, true, callback);
        waitFor(() -> true);
        assertTrue(results.isEmpty());
        // With no stored account, the login starts only when the button is clicked.
        button.performClick();
        assertEquals(0, result()[0]);
        results.clear();
        storedAccount();
        // With a stored account, the login completes without any click on the new button.
        sdk.singleGameLunchLogin(game, new Button(game), true, callback);
        assertEquals("player1", loginResult().userName);
    }

    @Test
    public void offlineLoginReportsNoNetwork() {
        offline();
        sdk.singleGameLunchLogin(game, callback);
        sdk.singleGameLunchLogin(game, new Button(game), false, callback);
        // Both overloads answer before any looper turn, since the count is taken right away.
        assertEquals(2, results.size());
        for (Object[] result : results) {
            assertEquals(-2, result[0]);
            assertEquals(string("slyx_no_netwrok_connected"), result[1]);
        }
    }

    @Test
    public void quitShowsTheAdThenClearsTheSession() {
        storedAccount();
        sdk.singleGameLunchLogin(game, callback);
        result();
        // After login, the session token here holds the user name.
        assertEquals("player1", SessionStore.getToken(app));
        boolean[] quit = {false};
        // adUrl is static, so the finally block puts null back to keep later tests free of an ad.
        SdkConfig.adUrl = server.url() + "/ad.png";
        try {
            sdk.singleGameQuit(game, () -> quit[0] = true);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
            waitFor(() -> quit[0]);
        } finally {
            SdkConfig.adUrl = null;
        }
        // By the time quit is reported, the ad dialog is closed and the token is the empty string.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", SessionStore.getToken(app));
    }

    @Test
    public void quitGoesOnWhenTheAdCantBeFetched() {
        boolean[] quit = {false};
        // A path the server does not serve makes the ad fetch fail; quit must still call back, and
        // no AdDialog may show.
        SdkConfig.adUrl = server.url() + "/missing.png";
        try {
            sdk.singleGameQuit(game, () -> quit[0] = true);
            waitFor(() -> quit[0]);
        } finally {
            SdkConfig.adUrl = null;
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
    }

    @Test
    public void offlineQuitCallsBackAtOnce() {
        offline();
        boolean[] quit = {false};
        sdk.singleGameQuit(game, () -> quit[0] = true);
        // Offline, quit calls back before any looper turn.
        assertTrue(quit[0]);
    }
}
