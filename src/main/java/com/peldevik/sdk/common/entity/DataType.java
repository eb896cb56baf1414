/*
 * Read-only entity filled from JSON: the name comes from key "a", the integer code from "b", and
 * typeKey is built from the code. buildJson and getShortName return null.
 */
package com.peldevik.sdk.common.entity;

import org.json.JSONObject;

public class DataType implements JsonEntity {

  private final String keyName = "a";

  private final String keyCode = "b";

  public static final String TYPE_PREFIX = "DT_TYPE_";

  public static final int TYPE_1 = 1;

  public static final int TYPE_2 = 2;

  public static final int TYPE_3 = 3;

  public static final int TYPE_4 = 4;

  public static final int TYPE_5 = 5;

  public static final int TYPE_6 = 6;

  public static final int TYPE_7 = 7;

  private String name;

  private int code;

  private String typeKey = "";

  public String getName() {
    return name;
  }

  public int getCode() {
    return code;
  }

  public String getTypeKey() {
    return typeKey;
  }

  @Override
  public String getShortName() {
    return null;
  }

  @Override
  public JSONObject buildJson() {
    return null;
  }

  @Override
  public void parseJson(JSONObject obj) {
    if (null != obj) {
      name = obj.optString(keyName);
      code = obj.optInt(keyCode);
      // Example: code 3 gives "DT_TYPE_3", and a missing "b" gives optInt's 0 and "DT_TYPE_0". A
      // null obj leaves name null, code 0 and typeKey empty.
      this.typeKey = TYPE_PREFIX + code;
    }
  }

}
