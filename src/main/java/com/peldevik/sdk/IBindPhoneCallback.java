package com.peldevik.sdk;

/**
 * BIND_ALREADY (-2) is a third result code that the callback doc below does not list.
 */
public interface IBindPhoneCallback {
	int BIND_QUIT = -1;
	int BIND_ALREADY = -2;
	int BIND_SUCCEEDED = 0;

	/**
	 * 绑定结果回调
	 * 
	 * @param errCode  errCode = BIND_QUIT 表示绑定主动退出， errCode = BIND_SUCCEEDED 表示成功
	 * @param errDesc
	 * @param password
	 * @param username
	 */
	void callback(int errCode, String errDesc, String password, String username);
}
