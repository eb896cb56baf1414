/*
 * Sends fire-and-forget reports. Each call starts its own thread, which builds the session request
 * body, adds the report's section under the report's name, and posts it through LoginService under
 * that same name.
 */
package com.peldevik.sdk.common.util;

import android.content.Context;

import com.peldevik.sdk.login.account.LoginRequestBuilder;
import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the game's roles and valid users to the backend, with the current session, off the UI
 * thread. Nothing comes back.
 */
public class RecordUtil {

    /**
     * Sends "UserRole" {a: server id, b: server name, c: role id, d: role name, e: role level}.
     */
    public static void recordUserRole(Context context, String serverId, String serverName, String roleId,
            String roleName, String roleLevel) {
        JSONObject role = new JSONObject();
        try {
            // A null argument is left out of the object, because JSONObject.put removes the key
            // when given null.
            role.put("a", serverId).put("b", serverName).put("c", roleId).put("d", roleName).put("e", roleLevel);
        } catch (JSONException e) {
            Logger.log(e);
        }
        send(context, "UserRole", role);
    }

    public static void recordValidUser(Context context) {
        send(context, "ValidUser", null);
    }

    private static void send(Context context, final String kind, final JSONObject section) {
        final LoginService service = LoginService.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject body = LoginRequestBuilder.getInstance(LoginService.appContext).buildSessionRequest();
                try {
                    // If there is no session body, the report is posted as null. If there is no
                    // section, as for ValidUser, the body goes out unchanged.
                    if (body != null && section != null) {
                        body.put(kind, section);
                    }
                } catch (JSONException e) {
                    Logger.log(e);
                }
                service.post(kind, body);
            }
        }).start();
    }
}
