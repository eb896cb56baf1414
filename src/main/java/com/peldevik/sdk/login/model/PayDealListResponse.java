/*
 * Parses one page of the pay-record list into PayRecord objects and a page count; it only reads,
 * since buildJson answers null.
 */
package com.peldevik.sdk.login.model;

import com.peldevik.sdk.common.entity.JsonEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of pay records: "ChargeDetailResp" {a: page count, b: [records]}.
 */
public class PayDealListResponse implements JsonEntity {

    public PayRecord[] records = new PayRecord[0];
    public int pageCount = 0;

    @Override
    public JSONObject buildJson() {
        return null;
    }

    @Override
    public String getShortName() {
        return "ChargeDetailResp";
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null reply, or one without the block, keeps the previous records and page count, which
        // start as an empty array and 0.
        JSONObject page = json == null ? null : json.optJSONObject(getShortName());
        if (page != null) {
            pageCount = page.optInt("a", 0);
            JSONArray list = page.optJSONArray("b");
            // The array is sized from the list, so a block without b gives zero records; a
            // non-object entry becomes a record whose fields are all empty.
            records = new PayRecord[list == null ? 0 : list.length()];
            for (int i = 0; i < records.length; i++) {
                records[i] = new PayRecord();
                records[i].parseJson(list.optJSONObject(i));
            }
        }
    }
}
