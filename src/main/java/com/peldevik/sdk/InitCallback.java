package com.peldevik.sdk;

/**
 * On success, userId and userName are set and message is null; on failure, message is set and the
 * ids are null.
 */
public interface InitCallback {
	void onInitResult(boolean succeeded, String message, String userId, String userName);
}
