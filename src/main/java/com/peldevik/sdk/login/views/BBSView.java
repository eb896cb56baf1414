/*
 * Hosts a WebView for a page opened from the management activity and passes its file uploads
 * through that activity. The constructor inflates the layout and configures the WebView with no
 * cache, JavaScript, zoom, and file and content access. It then wires up BbsWebViewClient and
 * CmgeWebChromeClient, and loads the URL only when the network is available. CmgeWebChromeClient
 * stores the pending upload callback in mFilePathCallback or mUploadCallback and starts a chooser
 * with FILE_CHOOSER_REQUEST_CODE. The activity must forward the result to onActivityResult, which
 * answers that callback once. Attaching sets the activity's bars and title by mType, and detaching
 * restores full screen and destroys the WebView.
 */
package com.peldevik.sdk.login.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.utils.ResUtil;

@SuppressLint({"NewApi"})
public class BBSView extends BaseLayoutView {


    public WebView mWebView;
    private String mUrl;

    private int mScreenHeight = 1300;
    // Matched against ManagementCenterActivity's VIEW_ constants in onAttachedToWindow. Any other
    // value gets the default title with a close button.
    private int mType = 5;

    BaseActivity mActivity;
    // Shared by every chooser launch; a result with any other request code is ignored.
    public static final int FILE_CHOOSER_REQUEST_CODE = 298801;

    // Set by the legacy openFileChooser overloads, while mFilePathCallback is set by
    // onShowFileChooser. Each is nulled once answered, so no callback is answered twice.
    ValueCallback<Uri> mUploadCallback;
    public ValueCallback<Uri[]> mFilePathCallback;
    LayoutInflater mInflater;

    public LinearLayout mRootView;

    public ProgressBar mPbar;

    public BBSView(final BaseActivity context, String url, int type) {
        super(context);
        this.mType = type;

        mActivity = context;

        mUrl = url;

        mInflater = LayoutInflater.from(getContext());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        mScreenHeight = metrics.heightPixels;
        mRootView = (LinearLayout) mInflater.inflate(ResUtil.getLayoutId(getContext(), "slyx_bbs_view"), null);
        mWebView = (WebView) mRootView.findViewById(ResUtil.getId(getContext(), "cmge_bbs_webview"));
        mWebView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mPbar = (ProgressBar) mRootView.findViewById(ResUtil.getId(getContext(), "cmge_bbs_pbar"));
        // Detaches the web view and progress bar from the inflated root, since a View can only
        // have one parent when it is passed on.
        mRootView.removeAllViews();

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);


        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);

        mWebView.requestFocus();

        mWebView.setWebViewClient(new BbsWebViewClient(this));
        mWebView.setWebChromeClient(new CmgeWebChromeClient(this));

        initWithWebView(mPbar, mWebView);

        // With no network only a toast is shown and nothing loads. A null or empty URL also leaves
        // the page blank.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mActivity.showToastMsg(MessageUtil.getString(getContext(), ResUtil.getStringId(getContext(), "slyx_no_netwrok_connected")));

        } else {
            if ((url != null) && (!"".equals(url))) {
                mWebView.loadUrl(url);
            }
        }
    }

    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] returnUri;
        // Only a pending array callback for this request code is answered here.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || mFilePathCallback == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                returnUri = null;
            } else {
                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();
                returnUri = null;

                // Every clip item is collected first. For example, two picked files give an array
                // of length two, unless a data string follows.
                if (clipData != null) {
                    returnUri = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        returnUri[i] = item.getUri();
                    }
                }

                // a single data URI takes precedence over the clip data
                if (dataString != null)
                    returnUri = new Uri[]{Uri.parse(dataString)};
            }
        } else
            returnUri = null;
        // The callback is always answered, with null for a cancel or a missing intent, and is then
        // cleared so the WebView never gets a second reply.
        mFilePathCallback.onReceiveValue(returnUri);
        mFilePathCallback = null;


    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE)
            return;

        if (mUploadCallback == null && mFilePathCallback == null)
            return;

        // Used only on the legacy path: it is null on cancel or with no intent, otherwise the
        // single data URI.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();


        // The array callback takes priority when both are set. A RESULT_CANCELED result delivers
        // null to whichever callback is pending, which tells the page the pick was cancelled.
        if (mFilePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        } else if (mUploadCallback != null) {
            mUploadCallback.onReceiveValue(result);
            mUploadCallback = null;
        }


    }


    @Override
    public void onClick(View view) {
    }

    public int getType() {
        return this.mType;
    }

    @Override
    protected void onAttachedToWindow() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.showTitleBar(true);
        String title = null;
        // Each case first inherits the visible title bar and the cleared full-screen flag set just
        // above.
        switch (mType) {
            case ManagementCenterActivity.VIEW_SERVICE_WEB:
                title = MessageUtil.getString(getContext(), ResUtil.getStringId(getContext(), "cmge_dragon_cust"));
                // An absolute http or https URL hides the title bar again, and the service page is
                // always forced to portrait.
                if (mUrl.contains("http://") || mUrl.contains("https://")) {
                    mActivity.showTitleBar(false);
                }

                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }


                break;
            case ManagementCenterActivity.VIEW_USER_CENTER:
                mActivity.showTitleBar(false);
                mActivity.showBottomBar(true);
                break;
            case ManagementCenterActivity.VIEW_GAME_ZONE:
                mActivity.showTitleBar(false);
                mActivity.showBottomBar(true);
                break;

            case ManagementCenterActivity.VIEW_MESSAGE:
                mActivity.showTitleBar(false);
                mActivity.showBottomBar(true);
                break;
            default:
                mActivity.showTitileCloseButton(true);
                title = MessageUtil.getString(getContext(), ResUtil.getStringId(getContext(), "cmge_m_title_bbs"));
                break;
        }
        // The user-centre, game-zone and message cases reach here with a null title.
        mActivity.setTitleDesc(View.VISIBLE, title);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.debug("BBSView onDetachedFromWindow() called");
        // Reverses the attach changes: full screen returns, and the close button, title bar and
        // title are hidden.
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mActivity.showTitileCloseButton(false);
        mActivity.showTitleBar(false);
        mActivity.setTitleDesc(View.GONE, "");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        // Clears the cache and deletes the WebView database files before destroying it. After
        // destroy the WebView cannot load again, so this view must not be attached a second time.
        mWebView.clearCache(true);
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        mWebView.destroy();

        super.onDetachedFromWindow();
    }

}
