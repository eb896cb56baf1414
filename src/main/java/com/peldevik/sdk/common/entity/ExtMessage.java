package com.peldevik.sdk.common.entity;

import com.peldevik.sdk.login.account.LoginService;

import org.json.JSONObject;

public class ExtMessage implements JsonEntity {

  public static final String KEY_URL = "a";

  public static final String KEY_UNREAD_COUNT = "b";

  private String url = "";

  private int unreadCount = 0;

  @Override
  public JSONObject buildJson() {
    return null;
  }

  @Override
  public String getShortName() {
    return null;
  }

  /**
   * Besides setting fields, this stores the url and unread count through CsdkBaseInfoStore, so
   * LoginService.appContext must be set first. Readers must use these exact key strings.
   */
  @Override
  public void parseJson(JSONObject obj) {
    if (null != obj) {
      try {
        url = obj.optString(KEY_URL, "");
        unreadCount = obj.optInt(KEY_UNREAD_COUNT, 0);
        CsdkBaseInfoStore.putString(LoginService.appContext, "SDK_EXT_MESSAGE_URL",
            url);
        CsdkBaseInfoStore.putInt(LoginService.appContext,
            "SDK_EXT_MESSAAGE_IS_NOT_READ", unreadCount);
      } catch (Exception e) {

      }
    }
  }

}
