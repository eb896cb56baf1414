/*
 * Adapts Tencent's login listener: a completed result is cast to a JSONObject and passed to
 * doComplete, which is empty here so subclasses override it, while errors and cancels are only
 * logged.
 */
package com.peldevik.sdk.login.thirdparty;

import com.peldevik.sdk.common.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements  IUiListener {

    protected void doComplete(JSONObject values){}

    @Override
    public void onComplete(Object o) {
        // the response carries the access token, so it is not logged
        Logger.log("zzzzzzzzzz", "oncomplete");
        doComplete((JSONObject)o);
    }

    @Override
    public void onError(UiError uiError) {
        Logger.log("555555555555555", "error!");
    }
    @Override
    public void onCancel() {
        Logger.log("zzzzzzzzzzzzzz", "oncancel");
    }
}
