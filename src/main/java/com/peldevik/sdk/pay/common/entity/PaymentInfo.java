/*
 * Holds the game's payment request as plain fields: setters for what the pay screen fills in, and
 * getters, several under two or three names, for the pay views to read. PayStatusNotifier copies
 * the amount, server, role, product name and callback info from it into a ChargeInfo order.
 * Nothing is checked, so a field never set stays null or 0.
 */
package com.peldevik.sdk.pay.common.entity;

/**
 * The game's payment request as the pay screen got it. The product name is the title the game
 * passed, its order id the callback info.
 */
public class PaymentInfo {
	private String serverId;
	private String server;
	private String roleId;
	private String role;
	private String propsId;
	private int money;
	private String title;
	private String callBackInfo;
	private int yunwa;
	private int type;
	/**
	 * customInfo, uid, gameName, orientation, rate, roleLevel and moneyFixed have no setter in
	 * this class, so their getters give null or 0 unless they are filled elsewhere.
	 */
	private String customInfo;
	private String uid;
	private String gameName;
	private String orientation;
	private int rate;
	private String roleLevel;
	private int moneyFixed;

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public void setYunwa(int yunwa) {
		this.yunwa = yunwa;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getServerId() {
		return serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return role;
	}

	public String getProductId() {
		return propsId;
	}

	public int getMoney() {
		return money;
	}

	/**
	 * Gives the same value as getMoney; money is an int, so with no setMoney call both give 0.
	 */
	public int getAmount() {
		return money;
	}

	public String getTitle() {
		return title;
	}

	public String getProductName() {
		return title;
	}

	public String getCallbackInfo() {
		return callBackInfo;
	}

	public String getCpOrderId() {
		return callBackInfo;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public String getExtraInfo() {
		return customInfo;
	}

	public String getUid() {
		return uid;
	}

	public String getGameName() {
		return gameName;
	}

	public String getOrientation() {
		return orientation;
	}

	public int getRate() {
		return rate;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * Non-zero: the amount may not be changed.
	 */
	public int getMoneyFixed() {
		return moneyFixed;
	}

	/**
	 * getMoneyFixed, getFixedAmountFlag and getFixedFlag all read moneyFixed, so the non-zero rule
	 * applies to each of them.
	 */
	public int getFixedAmountFlag() {
		return moneyFixed;
	}

	public int getFixedFlag() {
		return moneyFixed;
	}
}
