/*
 * Card number and password serialized into the order request's CardInfo object.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A prepaid card, sent with its order under "CardInfo": a card number, b card password.
 */
public class CardInfo implements JsonEntity {

    /**
     * Both default to "", so an unset field is sent as an empty string rather than dropped.
     */
    private String cardNumber = "";
    private String cardPassword = "";

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    @Override
    public JSONObject buildJson() {
        try {
            return new JSONObject().put("a", cardNumber).put("b", cardPassword);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of an exception when building fails.
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "CardInfo";
    }

    /**
     * Outgoing only; parsing does nothing.
     */
    @Override
    public void parseJson(JSONObject json) {
    }
}
