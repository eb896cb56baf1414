/*
 * Typed captcha reply: the base result plus the image url, which stays empty when the VcodeResp
 * block or its key is missing.
 */
package com.peldevik.sdk.login.model;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * The reply to a captcha request: "Result" and "VcodeResp" {a: the captcha image url}.
 */
public class VcodeResult extends BaseResult {

    public VcodeInfo vcodeInfo = new VcodeInfo();

    public static class VcodeInfo {
        public String imageUrl = "";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Base fields are filled first, then the captcha block.
            super.parseJson(json);
            JSONObject vcode = json.optJSONObject("VcodeResp");
            if (vcode != null) {
                vcodeInfo.imageUrl = vcode.optString("a", "");
            }
        }
    }
}
