// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and the WeChat
// app behind it. sendReq(SendAuth.Req) signs in a test user: it starts the app's WeChat entry
// activity (<package>.wxapi.WXEntryActivity) with the answer, a new auth code, or ERR_USER_CANCEL
// when a test set cancelSignIn; handleIntent turns that intent back into a SendAuth.Resp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    /** A test sets it to make the sign-in answer ERR_USER_CANCEL. */
    public static boolean cancelSignIn;

    /**
     * The appId and checkSignature arguments are ignored; an app id counts only once registerApp
     * stores it.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private static final String EXTRA_ERR_CODE = "wxapi_err_code";
        private static final String EXTRA_CODE = "wxapi_code";

        private final Context context;
        private String registeredAppId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || !(req instanceof SendAuth.Req)) {
                return false;
            }
            String packageName = context.getPackageName();
            Intent intent = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
            if (cancelSignIn) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                // an auth code is good for one exchange, so each sign-in gets a new one
                intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            handler.onResp(resp);
            return true;
        }
    }
}
