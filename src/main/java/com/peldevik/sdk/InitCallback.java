package com.peldevik.sdk;

/**
 * On success, message is null and noticeTitle and notice carry the coupon notice (empty when there
 * is none); on failure, message is set and the notice is null.
 */
public interface InitCallback {
	void onInitResult(boolean succeeded, String message, String noticeTitle, String notice);
}
