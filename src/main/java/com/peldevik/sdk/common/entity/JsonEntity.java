package com.peldevik.sdk.common.entity;

import org.json.JSONObject;

/**
 * getShortName names the reply key whose object parseJson reads.
 */
public abstract interface JsonEntity
{
  public abstract JSONObject buildJson();
  
  public abstract String getShortName();
  
  public abstract void parseJson(JSONObject json);
}
