package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order request, sent under "Charge": a pay type (channel id), b amount, c product name.
 */
public class ChargeInfo implements JsonEntity {

    private int payType = 0;
    private double amount = 0;
    private String productName = "";

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public JSONObject buildJson() {
        try {
            return new JSONObject().put("a", payType).put("b", amount).put("c", productName);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "Charge";
    }

    @Override
    public void parseJson(JSONObject json) {
    }
}
