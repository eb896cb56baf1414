/*
 * WebViewClient for the pay page shown in WebViewActivity.
 */
package com.peldevik.sdk.pay;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.sdk.common.dialog.DialogUtil;

/**
 * Keeps http(s) pages in the pay web view, hands other schemes (an app's pay link) to the system
 * and closes the loading dialog once the page is in.
 */
class PayWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	PayWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the http or https page itself.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		}
		try {
			// With no app for the scheme, startActivity throws; the error is only printed, and the
			// URL is still consumed by returning true.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		DialogUtil.dismissDialog(activity.loadingDialog);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Closing the dialog on error as well keeps it from staying up over a failed page.
		DialogUtil.dismissDialog(activity.loadingDialog);
	}
}
