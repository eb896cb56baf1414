/*
 * Plain holder for a payment's outcome, with public fields and no logic.
 */
package com.peldevik.sdk.pay.common.entity;

/**
 * What a payment ends with, handed to the game: statusCode 0 paid, -1 not paid; money in yuan;
 * desc a text for the player.
 */
public class PayCallbackInfo {
	public int statusCode;
	public double money;
	public String desc;
}
