/*
 * Captures the default display's density and pixel width and height once at construction and
 * serializes them under keys a, b and c; parseJson does nothing.
 */
package com.peldevik.sdk.common.entity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DevExt implements JsonEntity
{
	// 名称
	private final String nameValue = "DevExt";

	// 设备像素密度
	public int densityDpi = 0;

	// 水平像素
	public int screenWidth = 0;

	// 垂直像素
	public int screenHeight = 0;

	private final String keyDensity = "a";
	private final String keyWidth = "b";
	private final String keyHeight = "c";

	@SuppressWarnings("deprecation")
	public DevExt(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics reports the size for the current rotation, so width and height swap between
		// portrait and landscape, for example 1080x1920 versus 1920x1080.
		wm.getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public String getShortName()
	{
		return nameValue;
	}

	@SuppressWarnings("null")
	@Override
	public JSONObject buildJson()
	{
		try
		{
			// The public fields are read at call time, so any changes made after construction are
			// what get sent. Null is returned only on JSONException.
			JSONObject devInfoExt = new JSONObject();
			devInfoExt.put(keyDensity, densityDpi);
			devInfoExt.put(keyWidth, screenWidth);
			devInfoExt.put(keyHeight, screenHeight);
			return devInfoExt;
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
}
