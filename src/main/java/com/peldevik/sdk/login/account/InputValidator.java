/*
 * Checks login form fields, each returning RESULT_OK or a localized error message looked up by
 * resource name. Callers compare the result with RESULT_OK rather than testing for null.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

public class InputValidator {

	/**
	 * Callers such as saveLoginAccount compare against this with equals.
	 */
	public static String RESULT_OK 	= "OK";
	
	public static String validateUsername(String username, Context context) {
		return username != null && !username.equals("") ?
				RESULT_OK : MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_username_empty_error" ));
	}
	
	public static String validatePassword(String password, Context context) {
		return password != null && !password.equals("") ?
				RESULT_OK : MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_password_empty_error" ));
	}
	
	/**
	 * Null or empty gives the missing-phone message; otherwise only digits pass, so "123" passes
	 * and "12a" fails.
	 */
	public static String validatePhone(String phone, Context context) {
		return phone != null && !phone.equals("") ? 
				( !phone.matches("[0-9]*") ?
						MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_input_phone_error" )): RESULT_OK )
			: MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_input_phone_null" ));
	}
	
	public static String validateVerifyCode(String vcode, Context context) {
		return vcode != null && !vcode.equals("") ? 
				RESULT_OK :  MessageUtil.getString(context, ResUtil.getStringId(context, "cmge_input_vcode_null" ));
	}
}
