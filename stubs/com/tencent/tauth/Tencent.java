// Stand-in for the QQ Connect SDK's entry point (com.tencent.tauth.Tencent). login() starts the
// stand-in AuthActivity for request code 11101; the host activity hands that result to
// onActivityResultData, which answers the listener with the test user's sign-in, or onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** A test sets it to make the sign-in cancel, as if the user backed out of QQ. */
    public static boolean cancelSignIn;

    static final int REQUEST_LOGIN = 11101;
    static final String EXTRA_APP_ID = "tencent_app_id";
    static final String EXTRA_RESPONSE = "tencent_response";

    private static Tencent current;
    private final String appId;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        if (current == null || !String.valueOf(appId).equals(current.appId)) {
            current = new Tencent(String.valueOf(appId));
        }
        return current;
    }

    public boolean isSessionValid() {
        // This stub only checks that an openid was set, while the QQ Connect SDK checks for an
        // access token that has not expired.
        return openId != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        openId = null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        try {
            JSONObject json = new JSONObject(response == null ? "" : response);
            if (current != null) {
                current.openId = json.getString("openid");
            }
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad sign-in response: " + response));
        }
        return true;
    }
}
