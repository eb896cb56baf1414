/*
 * Shows the terms page from the session URL in a WebView created in code, with caching off and
 * JavaScript on. The constructor starts loading, with a waiting dialog, only when the network is
 * up and the URL is non-empty. Attaching shows the title bar with the terms title. Detaching
 * clears the WebView cache and its database files, destroys the WebView and hides the title bar.
 */
package com.peldevik.sdk.login.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.utils.ResUtil;

public class WebAgreementView extends BaseLayoutView {
	LayoutInflater inflater;
	WebView webView;
	BaseActivity activity;

	public WebAgreementView(BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = baseActivity;
		inflater = LayoutInflater.from(baseActivity);
		webView = new WebView(getContext());

		webView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
		// LOAD_NO_CACHE makes each load fetch the page from the network instead of a stored copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		/* 支持js */
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UrlLoadWebViewClient(this));
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		setMainViewAsWebView(webView);
		String url = CsdkBaseInfoStore.getSessionUrl(baseActivity);
		// With no network only a toast appears. An empty or null URL loads nothing and shows
		// neither a toast nor a dialog.
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			baseActivity.showToastMsg(MessageUtil.getString(getContext(), ResUtil.getStringId(baseActivity, "slyx_no_netwrok_connected")));
		} else if (url != null && !"".equals(url)) {
			// setCancelled also dismisses this dialog.
			baseActivity.showWaitingDialog();
			webView.loadUrl(url);
		}
	}

	@Override
	public void setCancelled(boolean isScreenSwitched) {
		// Only dismisses the dialog. The WebView keeps loading.
		activity.cancelWaitingDialog();
	}

	@Override
	protected void onAttachedToWindow() {
		activity.showTitleBar(true);
		activity.setTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(), ResUtil.getStringId(activity, "cmge_terms_title")));
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.debug("BBSView onDetachedFromWindow() called");
		// Cleanup has to finish before destroy, because the WebView must not be used after destroy
		// is called.
		webView.clearCache(true);
		// deleteDatabase returns false for a file that does not exist, so these calls do not throw
		// when the WebView never created the files.
		getContext().deleteDatabase("webview.db");
		getContext().deleteDatabase("webviewCache.db");
		webView.destroy();
		activity.showTitleBar(false);
		activity.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}

}
