/*
 * Shows a payment page in a WebView with the PayCbJsInterface bridge, and reports results through
 * a static handler and message code set by start(). When openType, orderId, paymentId and a stored
 * timeout are all present, it also starts a StatusPollTimer with a WeixinQueryTask. Finishing or
 * pressing back cancels both, and back also posts a cancelled message.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.CsdkBaseInfoStore;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 充值webview页面，用来实现微信充值和h5支付网页展示
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	private LinearLayout titleBar;
	private TextView titleText;
	private ImageView backButton;

	private WebView webView;
	private String url;

	private static String URL_KEY = "url";
	private static String TITLE_KEY = "title";
	private static String OPEN_TYPE_KEY = "OPEN_TYPE";
	private static String PAYMENT_ID_KEY = "PAYMENTID";
	private static String ORDER_ID_KEY = "ORDERID";

	/**
	 * Static, set by start() before launch; a later start() replaces them for every instance.
	 */
	static Handler resultHandler;
	static int resultWhat;

	/**
	 * 0 means a plain page. A nonzero value shows the title bar and allows the polling countdown.
	 */
	private int openType = 0;
	//loading dialog，等待页面载入
	Dialog loadingDialog;
	//二维码等待倒计时
	private int qrTimeoutSeconds = 0;
	
	String orderId = null;
	int paymentId = 0;
	
	//1s计时器
	CountDownTimer countDownTimer = null;
	BaseTask orderSyncTask = null;
	boolean autoCancel = true;
	
	PayResult payInfo = null;

	/**
	 * Uses openType 0, an empty orderId and paymentId 0, so startCountdown never starts a timer
	 * for pages opened this way.
	 */
	public static void start(Context context, Handler resultHandler,
			int resultWhat, String url, String title) {
		WebViewActivity.resultHandler = resultHandler;
		WebViewActivity.resultWhat = resultWhat;
		Intent intent = new Intent();
		intent.putExtra(URL_KEY, url);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(OPEN_TYPE_KEY, 0);
		intent.putExtra(ORDER_ID_KEY, "");
		intent.putExtra(PAYMENT_ID_KEY,0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, WebViewActivity.class);
		context.startActivity(intent);
	}
	
	public static void start(Context context, Handler resultHandler,
			int resultWhat, String url, String title, int openType,String orderId,int paymentId){
		
		WebViewActivity.resultHandler = resultHandler;
		WebViewActivity.resultWhat = resultWhat;
		Intent intent = new Intent();
		intent.putExtra(URL_KEY, url);
		intent.putExtra(TITLE_KEY, title);
		intent.putExtra(OPEN_TYPE_KEY, openType);
		intent.putExtra(ORDER_ID_KEY, orderId);
		intent.putExtra(PAYMENT_ID_KEY,paymentId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, WebViewActivity.class);
		context.startActivity(intent);
	}

	private void initWebView() {
		// Caching and storage are off and JavaScript is on. The bridge is added before loadUrl so
		// the page can see JsAndroid from its first script.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.addJavascriptInterface(
				new PayCbJsInterface(this, resultHandler, resultWhat),
				"JsAndroid");
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResUtil.getLayoutId(this, "slyx_pay_web_activity"));

		Intent intent = getIntent();
		openType = intent.getIntExtra(OPEN_TYPE_KEY, 0);
		orderId = intent.getStringExtra(ORDER_ID_KEY);
		paymentId = intent.getIntExtra(PAYMENT_ID_KEY,0);
		titleBar = (LinearLayout) findViewById(ResUtil.getId(this,
				"slyx_pay_web_bar"));

		titleText = (TextView) findViewById(ResUtil.getId(this,
				"slyx_pay_title"));

		backButton = (ImageView) findViewById(ResUtil.getId(this,
				"slyx_pay_back"));

		// The title bar is hidden only when a handler is set and openType is 0.
		if (resultHandler == null || openType != 0) {
			titleBar.setVisibility(View.VISIBLE);
		} else {
			titleBar.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(this);

		webView = (WebView) findViewById(ResUtil.getId(this, "slyx_pay_wv"));
		url = intent.getStringExtra(URL_KEY);
		titleText.setText(intent.getStringExtra(TITLE_KEY));

		initWebView();
		// The loading dialog appears after loading begins; cancelling it goes to
		// WebViewCancelListener.
		loadingDialog = DialogUtil.showWaitingDialog(this, new WebViewCancelListener(WebViewActivity.this));
		startCountdown();
	}
	
	
	private void startCountdown(){
		// Polling needs a nonzero stored timeout, a nonzero paymentId, a non-empty orderId and
		// nonzero openType. A stored 120 gives a 120000 ms timer ticking every second.
		qrTimeoutSeconds = CsdkBaseInfoStore.getInt(this, "SDK_EXT_WX_EWM");
		if (qrTimeoutSeconds != 0 && paymentId != 0 && !StringUtil.isEmpty(orderId)  && openType != 0) {
			// The task is only created here; it is not executed.
			orderSyncTask = new WeixinQueryTask(this);
			countDownTimer = new StatusPollTimer(this,qrTimeoutSeconds * 1000, 1000);
			countDownTimer.start();//开启计时
		}
	}
	
	
	
	@Override
	public void finish(){
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (orderSyncTask != null) {
			orderSyncTask.cancel(true);
		}
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (orderSyncTask != null) {
			orderSyncTask.cancel(true);
		}
		// With a handler, it posts the cancelled text as msg.obj before closing; without one, it
		// just finishes.
		if (resultHandler != null) {
			Message msg = resultHandler.obtainMessage();
			msg.what = resultWhat;
			msg.obj = this.getResources().getString(ResUtil.getStringId(this, "slyx_operate_cancelled"));
			resultHandler.sendMessage(msg);
			this.finish();
		}
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(this, "slyx_pay_back")) {
			onBackPressed();
		}
	}
}
