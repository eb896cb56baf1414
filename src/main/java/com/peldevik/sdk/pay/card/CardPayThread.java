/*
 * Runs the card payment request off the UI thread and posts the gateway's reply lines back through
 * the form's handler.
 */
package com.peldevik.sdk.pay.card;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.NetworkUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits the card payment to the card gateway (payParams is the gateway request the server made
 * for the order) and hands the gateway's "key=value" lines to CardPayResultTask; an empty list
 * when the gateway can't be reached.
 */
class CardPayThread extends Thread {
	final CardPayForm cardPayForm;
	private final String payParams;

	CardPayThread(CardPayForm form, String payParams) {
		this.cardPayForm = form;
		this.payParams = payParams;
	}

	@Override
	public void run() {
		List<String> results = new ArrayList<String>();
		try {
			HttpResponse response = NetworkUtil.createHttpClient(cardPayForm.activity).execute(new HttpGet(payParams));
			// Each line is trimmed, which also drops a trailing \r, and blank lines are skipped;
			// "a=1\n\nb=2" gives [a=1, b=2].
			for (String line : EntityUtils.toString(response.getEntity(), "UTF-8").split("\n")) {
				if (line.trim().length() > 0) {
					results.add(line.trim());
				}
			}
		} catch (Exception e) {
			// Any failure is only logged. It happens before any line is added, so the list handed
			// on stays empty.
			Logger.log(e);
		}
		// CardPayResultTask runs on the form handler's thread, not on this one.
		cardPayForm.handler.post(new CardPayResultTask(this, results));
	}
}
