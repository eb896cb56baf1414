/*
 * Collects a payment's outcome through setters, several of them aliases for one field, and turns
 * it into the short-keyed JSON the server expects. PayStatusNotifier fills one per SMS result and
 * PayOrderReporter sends it. Only the outgoing direction exists, since parseJson reads nothing.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment outcome or status query, sent under "PayResult": a order id, b pay type, c status,
 * d the channel's result code, e its message, f its result.
 */
public class PayResult implements JsonEntity {

    /**
     * orderId, payType and status start as "", 0 and "", so keys a, b and c are always in
     * buildJson's output; the three fields below start null.
     */
    private String orderId = "";
    private int payType = 0;
    private String status = "";
    private String resultCode;
    private String message;
    private String result;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderId = orderNo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setChannelId(int channelId) {
        this.payType = channelId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultMsg(String resultMsg) {
        this.message = resultMsg;
    }

    public void setResultDesc(String resultDesc) {
        this.message = resultDesc;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public JSONObject buildJson() {
        try {
            // Android's JSONObject.put drops the key when the value is null, so an unset
            // resultCode, message or result leaves d, e or f out. After only setStatus("0"), the
            // object holds a "", b 0, c "0" and nothing else.
            return new JSONObject().put("a", orderId).put("b", payType).put("c", status).put("d", resultCode)
                    .put("e", message).put("f", result);
        } catch (JSONException e) {
            // On failure the caller gets null, not an exception.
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
