/*
 * Callback through which the game receives a payment's outcome as a PayCallbackInfo.
 */
package com.peldevik.sdk.pay;

import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

/**
 * The game's pay callback: statusCode 0 is paid, -1 is not paid.
 */
public interface CmgePayListener {
	void onPayFinish(PayCallbackInfo payCallbackInfo);
}
