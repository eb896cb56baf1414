// Stand-in for QQ's sign-in screen (the QQ app, reached through the QQ Connect SDK). Started by
// Tencent.login for request code 11101, it signs in the test user of the app id at once: its
// result carries a JSON response with the user's "openid" (stable per app id), or RESULT_CANCELED
// when a test set Tencent.cancelSignIn.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Tencent.cancelSignIn) {
            setResult(RESULT_CANCELED);
        } else {
            String appId = getIntent().getStringExtra(Tencent.EXTRA_APP_ID);
            try {
                // Only an openid is returned here, while QQ's real sign-in response also carries
                // an access token and its expiry.
                JSONObject response = new JSONObject();
                response.put("openid", openIdOf("test-user@" + appId));
                setResult(RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE, response.toString()));
            } catch (JSONException | NoSuchAlgorithmException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    /** 32 upper-case hex digits, the form of a QQ openid. */
    private static String openIdOf(String user) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(user.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
