/*
 * Snapshots device, SIM, app, network, model, OS and locale details once in the constructor and
 * serializes them through buildJson under single-letter keys; parseJson does nothing. Most strings
 * are turned into "" rather than null, so JSONObject.put keeps the key instead of dropping it.
 * Only refreshImsi changes a field after construction.
 */
package com.peldevik.sdk.common.entity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.NetworkUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DevBase implements JsonEntity
{
	// 名称
	private final String nameValue = "DevBase";
	
	// 主卡 IMSI
	private String imsi;
	// 主卡 IMEI
	private String imei;
	// 版本名称
	private String gameVerName;
	// 版本号
	private int gameVerCode;
	// 网络类型
	private String networkInfo;
	// ProjectId
	private String projectId;
	// 包名
	private String packageName;
	// 游戏名称
	private String gameName;
	// SDK版本号
	private int sdkVersion;
	// 简易 Device 特征标识
	private String deviceParams;
	// 当前运营商 IMSI
	private String currentImsi;
	// SIM 卡 ICCID
	private String iccId;
	// 设备 Mac 地址
	private String mac;
	// 手机型号
	private String phoneModel;
	// 操作系统版本
	private String osVersion;
	//开发环境标志
	private int devEnv;
	//语言设置
	private String locale;
	
	/**
	 * Integer.MIN_VALUE marks unset; both branches of the constructor set it to 0 or 1.
	 */
	private int hasPhoneRadio = Integer.MIN_VALUE;
	
	private final String keyImsi = "a";
	private final String keyImei = "b";
	private final String keyGameVerName = "c";
	private final String keyGameVerCode = "d";
	private final String keyNetworkInfo = "e";
	private final String keyProjectId = "f";
	private final String keyPackageName = "g";
	private final String keySdkVersion = "h";
	private final String keyDeviceParams = "i";
	private final String keyCurrentImsi = "j";
	private final String keyIccId = "k";
	private final String keyMac = "l";
	private final String keyPhoneModel = "n";
	private final String keyOs = "o";
	private final String keyDevEnv = "p";
	private final String keyGameName = "q";
	private final String keyLocale = "r";
	private final String keyHasPhoneRadio = "s";
	
	public DevBase(Context context) 
	{
		
		// Without READ_PHONE_STATE, the phone-state values are blank and hasPhoneRadio is set to 1
		// without checking the device.
		if (DeviceUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) 
			{
			currentImsi = DeviceUtil.getCurrentImsi(context);
			if(currentImsi == null || currentImsi.equals(""))
				currentImsi = "";
			imei = DeviceUtil.getImei(context);
			if(imei == null || imei.equals(""))
				imei = "";
			
			TelephonyManager tmanager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
			iccId = tmanager.getSimSerialNumber();
			// PHONE_TYPE_NONE, a device with no telephony radio, gives 0; any other type gives 1.
			if (tmanager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				hasPhoneRadio = 0;
			}else {
				hasPhoneRadio = 1;
			}
		} else {
			currentImsi = "";
			imei = "";
			iccId = "";
			hasPhoneRadio = 1;
		}
		// The IMSI here is read outside the permission check, through DeviceUtil.getImsi.
		imsi = DeviceUtil.getImsi(context);
		if(imsi == null || imsi.equals(""))
			imsi = "";
		// iccId can still be null from getSimSerialNumber, so it is normalized here for both
		// branches.
		if(iccId == null || iccId.equals(""))
			iccId = "";

		packageName = context.getPackageName();
		if(packageName == null || packageName.equals(""))
			packageName = "";

		// Read from the static CsdkBaseInfoStore.versionCode at construction time.
		sdkVersion = CsdkBaseInfoStore.versionCode;

		PackageManager pm = context.getPackageManager();
		try
		{
			// If the package lookup fails, the version name, version code and app label fall back
			// to "", 0 and "".
			PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
			
			gameVerName = pkgInfo.versionName; 
			gameVerCode = pkgInfo.versionCode; 
			gameName = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
		}
		catch(PackageManager.NameNotFoundException e)
		{
			gameVerName = "";
			gameVerCode = 0;
			gameName = "";
		}
		if(gameVerName == null || "".equals(gameVerName))
			gameVerName = "";

		// A null network type becomes "unknown"; on Wi-Fi, a type T is reported as "wifi_T".
		networkInfo = NetworkUtil.getNetworkType(context);
		
		if (networkInfo == null)
		{
			networkInfo = "unknown";
		}
		else
		{
			if (NetworkUtil.isWifi(context))
			{
				networkInfo = "wifi_" + networkInfo;
			}
		}

		// trim is called directly on the result, so DeviceUtil.getProjectId must not return null.
		projectId = DeviceUtil.getProjectId(context).trim();
		phoneModel = android.os.Build.MODEL;
		if (phoneModel == null || "".equals(phoneModel)) {
			phoneModel = "";
		}
		osVersion = "Android_" + android.os.Build.VERSION.RELEASE;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		mac = wifiInfo.getMacAddress();
		if (mac == null || "".equals(mac)) {
			mac = "";
		}
		
		// The combined identifier is DeviceUtil.getMd5 of mac followed by imei, and is left ""
		// whenever either part is empty.
		if(mac == null || "".equals(mac) || (imei == null || "".equals(imei)))
			deviceParams = "";
		else
			deviceParams = DeviceUtil.getMd5(mac + imei);
		// A configuration locale such as zh_CN becomes "ZH_CN", uppercased with Locale.CHINA rules
		// rather than the device default. If the result is empty, it falls back to the default
		// language and country joined by "_".
		locale = context.getResources().getConfiguration().locale.toString().toUpperCase(Locale.CHINA);
		if (locale == null || "".equals(locale)) {
			locale = (Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()).toUpperCase(Locale.CHINA);	
		}
		
		if (locale == null || "".equals(locale)) {
			locale = "";
		}
		
		devEnv = ConfigFlags.getDevEnv();
		
	}

	/**
	 * Re-reads only the IMSI; call it before buildJson to pick up an IMSI that changed after
	 * construction.
	 */
	public void refreshImsi(Context context) 
	{
		imsi = DeviceUtil.getImsi(context);
		if(imsi == null || imsi.equals(""))
			imsi = "";
	}

	@Override
	public String getShortName() 
	{
		return nameValue;
	}

	/**
	 * Writes all 18 fields under keys a to s, skipping m. On JSONException it prints the trace and
	 * returns null, so callers must handle null.
	 */
	@SuppressWarnings("null")
	@Override
	public JSONObject buildJson() 
	{
		try
		{
			JSONObject devBaseInfo = new JSONObject();
			devBaseInfo.put(keyImsi, imsi);
			devBaseInfo.put(keyImei, imei);
			devBaseInfo.put(keyGameVerName, gameVerName);
			devBaseInfo.put(keyGameVerCode, gameVerCode);
			devBaseInfo.put(keyNetworkInfo, networkInfo);
			devBaseInfo.put(keyProjectId, projectId);
			devBaseInfo.put(keyPackageName, packageName);
			devBaseInfo.put(keySdkVersion, sdkVersion);
			devBaseInfo.put(keyDeviceParams, deviceParams);
			devBaseInfo.put(keyCurrentImsi, currentImsi);
			devBaseInfo.put(keyIccId, iccId);
			devBaseInfo.put(keyMac, mac);
			devBaseInfo.put(keyPhoneModel, phoneModel);
			devBaseInfo.put(keyOs, osVersion);
			devBaseInfo.put(keyDevEnv, devEnv);
			devBaseInfo.put(keyGameName, gameName);
			devBaseInfo.put(keyLocale, locale);
			devBaseInfo.put(keyHasPhoneRadio, hasPhoneRadio);
			return devBaseInfo;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void parseJson(JSONObject obj) 
	{
	}
	
	@Override
	public String toString() 
	{
		return "DevBase [imsi=" + imsi + ", imei=" + imei + ", gameVerName=" + gameVerName
				+ ", gameVerCode=" + gameVerCode + ", networkInfo=" + networkInfo + ", projectId="
				+ projectId + ", packageName=" + packageName + ",gameName" + gameName + ", sdkVersion=" + sdkVersion
				+ ", deviceParams=" + deviceParams + ", currentImsi=" + currentImsi + ", iccId="
				+ iccId + ", mac=" + mac + ", phoneMod=" + phoneModel + ", os=" + osVersion + ",devEnv="+devEnv+",hasPhoneRadio="+hasPhoneRadio+"]";
	}
}
