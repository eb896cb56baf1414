package com.peldevik.sdk.login.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that opens every link inside the same WebView
 */
class UrlLoadWebViewClient extends WebViewClient {
	
	/**
	 * Holds the owning view; nothing in this class reads it.
	 */
	final WebAgreementView owner;

	UrlLoadWebViewClient(WebAgreementView owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every requested URL in this same WebView instead of handing it to another app.
		view.loadUrl(url);
		// Returning true tells the WebView the load was already handled here.
		return true;
	}
}
