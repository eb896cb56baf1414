/*
 * Reads the order id from the reply to an order request.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.BaseResult;

import org.json.JSONObject;

/**
 * The reply to an order request: "Result" and "ChargeResp" {a: order id}.
 */
public class OrderResponse extends BaseResult {

    /**
     * Starts as "" and stays so when json is null or ChargeResp is missing.
     */
    public String orderId = "";

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            super.parseJson(json);
            JSONObject charge = json.optJSONObject("ChargeResp");
            if (charge != null) {
                orderId = charge.optString("a", "");
            }
        }
    }
}
