/*
 * Contract for entities parsed from JSON under their own short-name key.
 */
package com.peldevik.sdk.common.entity;

import org.json.JSONObject;

public interface JsonEntity
{
  public JSONObject buildJson();
  
  public String getShortName();
  
  public void parseJson(JSONObject json);
}
