/*
 * Holds the user data handed to a login callback in public mutable fields. Both constructors set
 * every field, so the MIN_VALUE and null defaults are overwritten. Only the second constructor
 * lets the caller choose antiAddiction.
 */
package com.peldevik.sdk;

/**
 * 登录结果
 * 
 */
public class LoginResult {

	/**
	 * 平台用户ID
	 */
	public String userId = null;

	/**
	 * 平台用户名称
	 */
	public String userName = null;

	/**
	 * MIN_VALUE is only an initial value; both constructors replace it.
	 */
	public int isVIP = Integer.MIN_VALUE;

	public String supportSmsPrices = null;

	/**
	 * 时间戳
	 */
	public long timestamp = Long.MIN_VALUE;

	/**
	 * Session签名
	 */
	public String sign = null;

	/**
	 * 0无防沉迷，1有防沉迷
	 */
	public int antiAddiction = 0;


	/**
	 * 手机号码
	 */
	public String phoneNumber = null;

	/**
	 * 防沉迷状态
	 */
	public static final int ANTIADDICTION_STATUS_NO_NEED = 0;
	/**
	 * This value matches the "1 means anti-addiction applies" meaning of antiAddiction above.
	 */
	public static final int ANTIADDICTION_STATUS_MUST = 1;

	/**
	 * 结果构造函数
	 * 
	 * @param userId
	 * @param userName
	 * @param isVIP
	 * @param supportSmsPrices
	 * @param timestamp
	 * @param sign
	 * @param phoneNumber
	 */
	public LoginResult(String userId, String userName, int isVIP, String supportSmsPrices, long timestamp, String sign,
			String phoneNumber) {
		this.userId = userId;
		this.userName = userName;
		this.isVIP = isVIP;
		this.supportSmsPrices = supportSmsPrices;
		this.timestamp = timestamp;
		this.sign = sign;
		// The short constructor always marks the user as needing no anti-addiction.
		this.antiAddiction = ANTIADDICTION_STATUS_NO_NEED;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Takes antiAddiction from the caller.
	 */
	public LoginResult(String userId, String userName, int isVIP, String supportSmsPrices, long timestamp, String sign,
			String phoneNumber, int antiAddiction) {
		this.userId = userId;
		this.userName = userName;
		this.isVIP = isVIP;
		this.supportSmsPrices = supportSmsPrices;
		this.timestamp = timestamp;
		this.sign = sign;
		this.antiAddiction = antiAddiction;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		// The output leaves out antiAddiction and phoneNumber.
		return "LoginResult(" + "userId=" + userId + "," + "userName=" + userName + "," + "isVIP=" + isVIP + ","
				+ "supportSmsPrices=" + supportSmsPrices + "," + "timestamp=" + timestamp + "," + "sign=" + sign + ")";
	}
}
