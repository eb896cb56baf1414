/*
 * Drives BBSView's progress bar and opens file choosers for uploads requested by its page. It
 * writes straight into BBSView's fields: mPbar and mWebView for progress, and mFilePathCallback or
 * mUploadCallback for uploads. It uses the view's activity to launch the chooser with
 * BBSView.FILE_CHOOSER_REQUEST_CODE, so the chosen file comes back through
 * BBSView.onActivityResult.
 */
package com.peldevik.sdk.login.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class CmgeWebChromeClient extends WebChromeClient {
    final BBSView bbsView;

    CmgeWebChromeClient(BBSView bbsview) {
        super();
        bbsView = bbsview;
    }

    @Override
    public void onProgressChanged(WebView webview, int newProgress) {
        // The bar is made visible on every progress report and hidden again once progress reaches
        // 100.
        this.bbsView.mPbar.setVisibility(View.VISIBLE);
        this.bbsView.mPbar.setProgress(newProgress);
        // At progress 1 the WebView's height is set to MATCH_PARENT, which needs layout params
        // already assigned to the WebView.
        if (1 == newProgress) {
            android.view.ViewGroup.LayoutParams layoutparams = this.bbsView.mWebView.getLayoutParams();
            layoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.bbsView.mWebView.setLayoutParams(layoutparams);
        }
        if (newProgress == 100) {
            this.bbsView.mPbar.setVisibility(View.GONE);
        }

        super.onProgressChanged(webview, newProgress);

    }

    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        sslerrorhandler.cancel();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     final ValueCallback<Uri[]> filePathCallback,
                                     final FileChooserParams fileChooserParams) {
        // Only one chooser can be pending. An older array callback is answered with null first, so
        // its request is not left open.
        if (bbsView.mFilePathCallback != null) {
            bbsView.mFilePathCallback.onReceiveValue(null);
            bbsView.mFilePathCallback = null;
        }
        bbsView.mFilePathCallback = filePathCallback;

        boolean result = true;
        Intent intent = fileChooserParams.createIntent();
        try {
            bbsView.mActivity.startActivityForResult(intent, BBSView.FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the callback is dropped and false is returned,
            // telling the WebView that no chooser was shown.
            bbsView.mFilePathCallback = null;
            Toast.makeText(bbsView.mActivity.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            result = false;
        }
        return result;
    }

    /**
     * These legacy variants store the single-Uri callback and always ask for images through a
     * system chooser. The result reaches mUploadCallback through BBSView.onActivityResult.
     */
    protected void openFileChooser(ValueCallback<Uri> uploadFile) {

        bbsView.mUploadCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        bbsView.mActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), BBSView.FILE_CHOOSER_REQUEST_CODE);
    }

    protected void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        bbsView.mUploadCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        bbsView.mActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), BBSView.FILE_CHOOSER_REQUEST_CODE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        bbsView.mUploadCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        bbsView.mActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), BBSView.FILE_CHOOSER_REQUEST_CODE);


    }

}
