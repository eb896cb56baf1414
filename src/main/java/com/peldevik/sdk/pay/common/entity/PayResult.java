package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment outcome or status query, sent under "PayResult": a order id, b pay type, c status.
 */
public class PayResult implements JsonEntity {

    private String orderId = "";
    private int payType = 0;
    private String status = "";

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public JSONObject buildJson() {
        try {
            return new JSONObject().put("a", orderId).put("b", payType).put("c", status);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "PayResult";
    }

    @Override
    public void parseJson(JSONObject json) {
    }
}
