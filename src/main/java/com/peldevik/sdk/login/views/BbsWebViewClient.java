/*
 * Routes links opened inside the BBSView web page. Two known addresses send a
 * ManagementCenterActivity host either back or to another of its screens. tel: links go to an
 * outside app, and every other link loads in the same WebView.
 */
package com.peldevik.sdk.login.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.sdk.login.ManagementCenterActivity;

class BbsWebViewClient extends WebViewClient {
	final BBSView bbsView;

	BbsWebViewClient(BBSView bbsView) {
		super();
		this.bbsView = bbsView;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The first two checks take effect only when the host is a ManagementCenterActivity. With
		// any other host they fall through to the plain load at the end.
		if (url.contains("support.sdkvendor.example/wap")) {
			if (bbsView.mActivity instanceof ManagementCenterActivity) {
				bbsView.mWebView.clearHistory();
				((ManagementCenterActivity) bbsView.mActivity).onBackPressed();
				// Returning false still lets the WebView load this URL after the host has handled
				// back.
				return false;
			}
		} else if (url.contains("https://www.sdkvendor.example/sdknew/accountmodify")) {
			if (bbsView.mActivity instanceof ManagementCenterActivity) {
				((ManagementCenterActivity) bbsView.mActivity).showView(ManagementCenterActivity.VIEW_HOME_ALT);
				return true;
			}
		} else if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			bbsView.mActivity.startActivity(intent);
			return true;
		}

		// Returning true after loadUrl means the WebView does not also load the link itself.
		view.loadUrl(url);
		return true;
	}
}
