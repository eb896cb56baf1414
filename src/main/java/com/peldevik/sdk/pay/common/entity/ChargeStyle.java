/*
 * Parameters of the channel list request, set through setters and written by buildJson.
 */
package com.peldevik.sdk.pay.common.entity;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay-channel list request, sent under "ChargeList": a money (0: any amount), b props id,
 * c server id, d role id, e charge source.
 */
public class ChargeStyle implements JsonEntity {

    /**
     * Every field has a non-null default, so all five keys are sent even when no setter is called,
     * unless a setter passes null, which removes that key.
     */
    private int money = 0;
    private String propsId = "";
    private String serverId = "";
    private String roleId = "";
    private int chargeSource = 0;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setChargeSource(int chargeSource) {
        this.chargeSource = chargeSource;
    }

    @Override
    public JSONObject buildJson() {
        try {
            // For example, setMoney(6) and setServerId("s1") alone give
            // {"a":6,"b":"","c":"s1","d":"","e":0}.
            return new JSONObject().put("a", money).put("b", propsId).put("c", serverId).put("d", roleId)
                    .put("e", chargeSource);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of an exception if building fails.
            return null;
        }
    }

    @Override
    public String getShortName() {
        return "ChargeList";
    }

    /**
     * Outgoing only; parsing does nothing.
     */
    @Override
    public void parseJson(JSONObject json) {
    }
}
