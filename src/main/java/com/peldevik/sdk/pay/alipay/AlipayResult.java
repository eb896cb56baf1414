/*
 * Pulls the resultStatus value out of Alipay's raw answer string.
 */
package com.peldevik.sdk.pay.alipay;

import com.peldevik.sdk.common.util.StringUtil;

/**
 * Alipay's answer "resultStatus={..};memo={..};result={..}"; resultStatus is "" when missing.
 */
class AlipayResult {
	public String resultStatus;

	AlipayResult(String raw) {
		// Takes the text up to the first "}" after the opening, so "resultStatus={42};memo={}"
		// gives "42".
		String status = StringUtil.substringBetween(raw, "resultStatus={", "}");
		resultStatus = status != null ? status : "";
	}
}
