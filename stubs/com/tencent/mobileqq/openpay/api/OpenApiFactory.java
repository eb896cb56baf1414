// Stand-in for the QQ wallet SDK's factory (com.tencent.mobileqq.openpay.api.OpenApiFactory) and the
// mobile QQ app behind it. Mobile QQ counts as not installed unless a test sets mobileQQInstalled.
// When it is, execApi answers the way QQ does: it opens the request's callback scheme
// ("qwallet<appId>://pay") in this app with the result, which handleIntent turns into a
// PayResponse; the payment is cancelled unless a test set paid.
package com.tencent.mobileqq.openpay.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    /** A test sets it to have mobile QQ installed. */
    public static boolean mobileQQInstalled;
    /** A test sets it to make the payment answer paid. */
    public static boolean paid;

    /**
     * The appId is ignored, and each call returns a new Api bound to the given context.
     */
    public static IOpenApi getInstance(Context context, String appId) {
        return new Api(context);
    }

    private static class Api implements IOpenApi {
        private static final String EXTRA_RET_CODE = "openpay_ret_code";
        private static final String EXTRA_RET_MSG = "openpay_ret_msg";

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isMobileQQInstalled() {
            return mobileQQInstalled;
        }

        @Override
        public boolean isMobileQQSupportApi(String apiName) {
            return mobileQQInstalled && "pay".equals(apiName);
        }

        @Override
        public boolean execApi(PayApi api) {
            if (!mobileQQInstalled || !api.checkParams()) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            intent.setPackage(context.getPackageName());
            // The result is only ever 0 or -1, each with a fixed message.
            intent.putExtra(EXTRA_RET_CODE, paid ? 0 : -1);
            intent.putExtra(EXTRA_RET_MSG, paid ? "paid" : "payment cancelled");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IOpenApiListener listener) {
            if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                return false;
            }
            PayResponse response = new PayResponse();
            response.apiName = "pay";
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
            response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
            listener.onOpenResponse(response);
            return true;
        }
    }
}
