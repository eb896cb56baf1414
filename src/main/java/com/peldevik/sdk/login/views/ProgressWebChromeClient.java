/*
 * Closes the waiting dialog of the WebAgreementView's activity once a page reports progress 100;
 * lower progress values only reach the superclass.
 */
package com.peldevik.sdk.login.views;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
	
	final WebAgreementView owner;

	ProgressWebChromeClient(WebAgreementView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (newProgress == 100) {
			owner.activity.cancelWaitingDialog();
		} 
		super.onProgressChanged(view, newProgress);

	}
}
