/*
 * Holds a fixed set of channel ids behind a static getter.
 */
package com.peldevik.sdk.pay.common.entity;

import java.util.Arrays;
import java.util.List;

/**
 * The pay channels this SDK can take the player through; the server's list is cut down to them.
 */
public class PayChannelList {
	/**
	 * Arrays.asList gives a fixed-size list: add or remove throws, and the same list is handed to
	 * every caller.
	 */
	private static final List<Integer> CHANNEL_IDS = Arrays.asList(3, 6, 7, 13, 14, 15, 17, 22, 23, 25, 26, 28,
			70, 80, 81);

	public static List<Integer> getChannelIds() {
		return CHANNEL_IDS;
	}
}
