/*
 * A JavaScript bridge that WebViewActivity adds under the name "JsAndroid". Each callback posts a
 * message with the configured what to the handler, then closes the WebViewActivity.
 */
package com.peldevik.sdk.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.peldevik.sdk.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/*
 * androidJs和H5页面融合必用封装类
 */
public class PayCbJsInterface {
	/**
	 * Given WebViewActivity's static handler and what when the bridge is built.
	 */
	Handler handler;
	/*
	 * 消息标识
	 */
	int what;
	/*
	 * 回调后关闭的WebViewActivity
	 */
	WebViewActivity act = null;

	public PayCbJsInterface(WebViewActivity act, Handler handler, int what) {
		this.handler = handler;
		this.what = what;
		this.act = act;
	}

	@JavascriptInterface
	/**
	 * 回调方法，H5页面调用，返回json串
	 */
	public void callback(String json) {
		Logger.debug("JS callback", "js call back executed");
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = json;
		handler.sendMessage(msg);
		// The message is sent before finishing, so the result is already queued when the page
		// closes.
		act.finish();
	}
	
	
	@JavascriptInterface
	/**
	 * 回调方法，H5页面调用，返回结果码和结果描述
	 */
	public void callback(String resultCode,String resultDes) {
		Logger.debug("JS callback", "js call back executed");
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle b = new Bundle();
		
		try {
			String des = URLDecoder.decode(resultDes,"UTF-8");
			b.putString("resultDes", des);	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.debug("trans code", "trans form error");
		}
		b.putString("resultCode", resultCode);
		msg.obj = resultCode;
		msg.setData(b);
		handler.sendMessage(msg);
		act.finish();
	}

}
