/*
 * Adds nothing to PayDetailView: the constructor passes the activity and channel type straight to
 * it.
 */
package com.peldevik.sdk.pay.extra;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.views.PayDetailView;

/**
 * The panel of channel 21. Nothing in this SDK pays through it, so PayChannelList does not offer
 * the channel.
 */
public class ExtraPayView extends PayDetailView {
	public ExtraPayView(PayActivity activity, int channelType) {
		super(activity, channelType);
	}
}
