/*
 * Builds a small run record: each buildJson call makes a new id, stores it in the shared static
 * RunInfo.runId, and sends it with CsdkBaseInfoStore.extFlags. parseJson does nothing.
 */
package com.peldevik.sdk.common.entity;

import com.peldevik.sdk.common.info.RunInfo;
import com.peldevik.sdk.common.util.IdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class DevRun implements JsonEntity
{
	// 名称
	private final String nameValue = "DevRun";
	
	// 唯一标识符
	private String keyRunId = "a";
	// 掩码
	private String keyRunFlag = "b";
	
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
		JSONObject devInfoRun = new JSONObject();
		// Overwritten on every call, so RunInfo.runId always matches the most recently built
		// object.
		RunInfo.runId = IdGenerator.newId();
		devInfoRun.put(keyRunId, RunInfo.runId);
		devInfoRun.put(keyRunFlag, CsdkBaseInfoStore.extFlags);
		return devInfoRun;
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
