/*
 * Exchanges a WeChat OAuth authorization code for an access token over HTTP GET.
 * getWeiXinAccessToken builds the token url from SdkConfig, and getWeixinUrlResult runs doRequest
 * on an AsyncTask, delivering the text on the main thread. An inner callback then checks the JSON
 * before reporting to the caller's callback, which is kept in the static accessTokenCallBack.
 */
package com.peldevik.sdk.login.thirdparty;

import android.content.Context;
import android.os.AsyncTask;

import com.peldevik.sdk.common.config.SdkConfig;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.entity.JsonEntity;
import com.peldevik.sdk.utils.ResUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeiXinLoginUtil{
  /**
   * value carries the raw reply on success and failure text otherwise, while succeed tells which
   * of the two it is.
   */
  public static interface WXStepCallBack{
         void call(String value,boolean succeed);
     
     }
   /**
    * Holds the callback of the latest getWeiXinAccessToken call; the inner callback reports to
    * this field when the reply arrives, not to the callback captured when that call was made.
    */
   static WeiXinLoginUtil.WXStepCallBack accessTokenCallBack=null;
  /**
   * Token reply fields, all kept as strings; every absent key leaves its field empty, and the
   * caller tests openid and access_token for that.
   */
  public static class AccessTokenResult implements JsonEntity {

  	public String access_token = "";
  	public String expires_in = "";
  	public String refresh_token = "";
  	public String openid = "";
  	public String scope = "";
  	public String errcode = "";
  	public String errmsg = "";

  	@Override
  	public JSONObject buildJson() {
  		return null;
  	}

  	@Override
  	public String getShortName() {
  		return null;
  	}

  	@Override
  	public void parseJson(JSONObject json) {
  		// A null input leaves every field as the empty string.
  		if (null != json) {
  			try {
	  			openid = json.optString("openid", "");
	
	  			access_token = json.optString("access_token", "");
	
	  			expires_in = json.optString("expires_in", "");
	
	  			refresh_token = json.optString("refresh_token", "");
	
	  			scope = json.optString("scope", "");
	
	  			errcode = json.optString("errcode", "");
	
	  			errmsg = json.optString("errmsg", "");
  			} catch (Exception e) {
  			};
  		}
  	}
   }
  /**
   * User-info fields as strings; privilege is read with optString, so a JSON array is stored as
   * its text form.
   */
  public static class UserInfoResult implements JsonEntity {

   	public String openid = "";
   	public String nickname = "";
   	public String sex = "";
   	public String province = "";
   	public String city = "";
   	public String country = "";
   	public String headimgurl = "";
   	public String privilege = "";
   	public String unionid = "";
   	public String errcode = "";
   	public String errmsg = "";

   	@Override
   	public JSONObject buildJson() {
   		return null;
   	}

   	@Override
   	public String getShortName() {
   		return null;
   	}

   	@Override
   	public void parseJson(JSONObject json) {
   		if (null != json) {
   			try {
	   			openid = json.optString("openid", "");
	
	   			nickname = json.optString("nickname", "");
	
	   			sex = json.optString("sex", "");
	
	   			province = json.optString("province", "");
	
	   			city = json.optString("city", "");
	
	   			country = json.optString("country", "");
	
	   			headimgurl = json.optString("headimgurl", "");
	
	   			privilege = json.optString("privilege", "");
	
	   			unionid = json.optString("unionid", "");
	
	   			errcode = json.optString("errcode", "");
	
	   			errmsg = json.optString("errmsg", "");
   			} catch (Exception e) {
   			};
   		}
   	}
   }
  /**
   * Blocking GET that answers the body on 200, and the empty string for a missing url, any other
   * status or any exception; a new client is made on every call.
   */
  static String doRequest(Context c,String requestURL){
	  if(requestURL!=null&&requestURL.length()>0){
		  HttpClient client = NetworkUtil.createHttpClient(c);

		  HttpGet requestInfo = new HttpGet(requestURL);
		  try {
				HttpResponse httpNewResponse = client.execute(requestInfo);

				if (httpNewResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					return EntityUtils.toString(httpNewResponse
							.getEntity());
				}
			} catch (Exception e) {
			}
	  }
		return "";
  }
  private static void getWeixinUrlResult(final String requestURL,final Context context,final WXStepCallBack callback){
	  // doInBackground runs doRequest off the main thread and onPostExecute hands the result to
	  // callback on the main thread. succeed is always true here, so a failure shows up only as an
	  // empty string.
	  new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
				return doRequest(context,requestURL);
			}

			@Override
			protected void onPostExecute(Object result) {
				callback.call((String) result,true);
			}
			
		}.execute();
}
  public static void getWeiXinAccessToken(String code,Context c,WXStepCallBack callback){
	   // Any null argument makes the call do nothing, so no callback is ever invoked.
	   if(code!=null&&c!=null&&callback!=null) {
		   accessTokenCallBack = callback;
		   // The url joins the api base, app id, app secret and the caller's code with
		   // grant_type=authorization_code.
		   getWeixinUrlResult(SdkConfig.wxApiUrl + "/sns/oauth2/access_token?appid=" + SdkConfig.wxAppId + "&secret=" + SdkConfig.wxAppSecret + "&code=" + code + "&grant_type=authorization_code",c, new WXStepCallBack() {
			   @Override
			   public void call(String value, boolean succeed) {
				   // Failure is judged from content: an empty reply means the request failed, and
				   // a reply lacking openid or access_token is replaced by the localized
				   // slyx_weixin_login_fail text.
				   if(succeed&&value!=null&&value.length()>0) {
					   AccessTokenResult result = JsonUtil.parseObject(AccessTokenResult.class, value);
					   if (result == null || result.openid.equals("") || result.access_token.equals("")) {
						   value = MessageUtil.getString(c, ResUtil.getStringId(c, "slyx_weixin_login_fail"));
						   accessTokenCallBack.call(value, false);
					   }else{
						   // Success passes the raw JSON rather than the parsed object, leaving
						   // parsing to the caller.
						   accessTokenCallBack.call(value, true);
					   }
				   }else{

					   // Here value is the empty reply text, so the caller gets no message to
					   // show.
					   accessTokenCallBack.call(value, false);
				   }
				   }


		   });
	   }
  }
}
