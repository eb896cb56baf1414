/*
 * Fields of an order request, filled through setters and written by buildJson as a JSON object
 * with single-letter keys.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order request, sent under "Charge": a pay type (channel id), b amount, c product name,
 * d the game's order (callback info), e server id, f role id, g role name, h custom info,
 * i coupon id, j user id, k rate, l role level, m product id.
 */
public class ChargeInfo implements JsonEntity {

    private int payType = 0;
    private double amount = 0;
    private String productName = "";
    /**
     * Strings with no default stay null, and org.json's put with a null value removes the key, so
     * an unset field is left out of the JSON instead of being sent as null.
     */
    private String callbackInfo;
    private String serverId;
    private String roleId;
    private String roleName;
    private String customInfo;
    private String couponId;
    private String uid;
    /**
     * rate is an int, so it is always sent, as 0 when never set.
     */
    private int rate;
    private String roleLevel;
    private String productId;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Alias of setPayType: both write payType, so the later call wins.
     */
    public void setChannelType(int channelType) {
        this.payType = channelType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Same field as setAmount; likewise, setCpOrderId writes callbackInfo and setExtraInfo writes
     * customInfo.
     */
    public void setMoney(double money) {
        this.amount = money;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setCpOrderId(String cpOrderId) {
        this.callbackInfo = cpOrderId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.customInfo = extraInfo;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public JSONObject buildJson() {
        try {
            // For example, pay type 3, amount 6.5 and product "gem" with nothing else set give an
            // object with only the keys a, b, c and k, where k is 0.
            return new JSONObject().put("a", payType).put("b", amount).put("c", productName).put("d", callbackInfo)
                    .put("e", serverId).put("f", roleId).put("g", roleName).put("h", customInfo).put("i", couponId)
                    .put("j", uid).put("k", rate).put("l", roleLevel).put("m", productId);
        } catch (JSONException e) {
            e.printStackTrace();
            // A NaN or infinite amount makes put throw, and buildJson then returns null.
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "Charge";
    }

    /**
     * Outgoing only; parsing does nothing.
     */
    @Override
    public void parseJson(JSONObject json) {
    }
}
