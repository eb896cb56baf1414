/*
 * Integer codes sent as regType: 1 for username registration and 2 for phone registration.
 */
package com.peldevik.sdk.login.views;

/**
 * 注册类型
 */
enum RegisterType {
	REG_TYPE_COMMONE(1), REG_TYPE_PHONE(2);

	public int code;

	RegisterType(int code) {
		this.code = code;
	}
}
