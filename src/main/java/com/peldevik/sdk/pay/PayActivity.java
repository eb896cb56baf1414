/*
 * Hosts the recharge screen. onCreate copies the launch extras into a PaymentInfo and a
 * ChargeStyle, shows a waiting dialog and runs PayListTask. The resulting charge list then drives
 * either a fast-pay path through success_fast_pay_first or the normal list layout through
 * success(). The left pane holds the pay list, the right pane holds one BasePayPanel set by
 * replaceRight, and overlay views are stacked in singleGameContentView. Outcomes reach the static
 * listener stored by start(), through callback, callbackNotHint, callbackSmsFastPay, onBackPressed
 * or, for the QQ open-pay API, onOpenResponse.
 */
package com.peldevik.sdk.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.common.entity.RealNameRequirement;
import com.peldevik.sdk.common.entity.RealNameSwitch;
import com.peldevik.sdk.common.entity.SessionStore;
import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.login.views.RealNameView;
import com.peldevik.sdk.login.views.WebAgreementView;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.Coupon;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayChannelList;
import com.peldevik.sdk.pay.common.entity.PayResult;
import com.peldevik.sdk.pay.common.entity.PaymentInfo;
import com.peldevik.sdk.pay.common.report.PayOrderReporter;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.pay.common.views.PayListView;
import com.peldevik.sdk.pay.common.views.PayNoticeDialog;
import com.peldevik.sdk.pay.jd.JdPayResultView;
import com.peldevik.sdk.pay.sms.entity.SmsChannelInfo;
import com.peldevik.sdk.pay.sms.entity.SmsPayHelper;
import com.peldevik.sdk.pay.smspay.PayStatusNotifier;
import com.peldevik.sdk.pay.tianhong.TianhongPayView;
import com.peldevik.sdk.pay.unionpay.UnionPayView;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 支付activity，用于实现充值页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener,
		IOpenApiListener {

	/**
	 * Intent extra keys written by start() and read back in onCreate, so both sides must use the
	 * same constants.
	 */
	public static final String EXTRA_SERVER = "server";
	public static final String EXTRA_SERVERID = "serverId";
	public static final String EXTRA_ROLEID = "roleId";
	public static final String EXTRA_ROLE = "role";
	public static final String EXTRA_CALLBACKINFO = "callBackInfo";
	public static final String EXTRA_PROPSID = "propsId";
	public static final String EXTRA_MONEY = "money";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_LISTENER = "listener";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_CHARGERESOURCE = "chargeSource";
	
	/**
	 * Suffix appended to the host package name in onCreate to form the broadcast action the
	 * receiver listens for, which keeps the action distinct per host app.
	 */
	public static final String WEIXIN_RESULT_RECEVIED = ".COM.CMGE.SDK.ACTION.WEIXIN_RECEIVED";
	
	public static final String EXTRA_YUNWA = "yunwa";

	/**
	 * The current waiting dialog; showWaitingDialog and startDoYysPay overwrite it, and the
	 * callback methods dismiss whatever it holds at that moment.
	 */
	public Dialog dialog;

	Context mContext;

	private TextView titleTv;
	private ImageView backIv;
	LinearLayout leftLl;
	private LinearLayout rightLl;

	boolean isCancelDialog = false;

	/**
	 * Overlay views shown in singleGameContentView, with only the top one attached; onBackPressed
	 * inspects the top to decide whether back closes an overlay or the whole payment.
	 */
	private Stack vStack = new Stack();
	/**
	 * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
	 */
	private WeixinResultReceiver weixinreceiveBroadCast = new WeixinResultReceiver(this);
	
	PayNoticeDialog successDialog;
	/**
	 * success_fast_pay_first iterates this array directly, so it must be non-null before that
	 * method runs.
	 */
	public ChargeItem[] chargeLists;
	/**
	 * 启动payTask
	 */
	PayListTask payListTask;
	/**
	 * Parsed by getSupportChargeLists from a channel-17 item's JSON; success_fast_pay_first only
	 * uses element 0.
	 */
	public SmsChannelInfo[] channelInfo;
	/**
	 * Read by onOpenResponse to fill the order report and callback amount; it must be set before
	 * the open-pay response arrives.
	 */
	public String qqOrderId = null;
	public double qqPayMoney = 0.0;
	public ChargeInfo qqPay = null;
	/**
	 * Built in onCreate from the intent; initView reads its title, so onCreate must have run
	 * before fail or success.
	 */
	public PaymentInfo cppayment;
	public Coupon[] couponList;
	/**
	 * 帮助说明
	 */
	public String helpInfo;
	
	public String qqAppId;
	
	/**
	 * Assigned in success_fast_pay_first; SmsPayConfirmListener dereferences it on click.
	 */
	PayStatusNotifier mSmsPayView;
	
	/**
	 * 充值中心粗略分类时，点击中用户选择的充值类别
	 */
	int type = Integer.MIN_VALUE;
	ChargeStyle chargeStyle;

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Calls initView first, which replaces the whole content view, so any panes built earlier are
	 * discarded and only the error area is shown with msg.
	 */
	final void fail(String msg) {
		initView();
		LinearLayout errorLayout = (LinearLayout) findViewById(ResUtil.getId(mContext,
				"slyx_pay_list_error"));
		TextView errorText = (TextView) findViewById(ResUtil.getId(mContext,
				"slyx_pay_error"));
		errorLayout.setVisibility(View.VISIBLE);
		errorText.setText(msg);
	}

	/**
	 * Returns null for null or empty input; otherwise returns a new array of the items whose
	 * channel id is in PayChannelList.getChannelIds(), keeping input order. For example, input
	 * channels [17, 99] with only 17 supported gives one item.
	 */
	final ChargeItem[] getSupportChargeLists(ChargeItem[] chargeItems) {
		ChargeItem[] chargeLists = null;
		if (chargeItems == null || chargeItems.length == 0) {
		} else {
			// 过滤支持的充值列表
			ArrayList<ChargeItem> list = new ArrayList<ChargeItem>();
			List<Integer> supportChannelIds = PayChannelList.getChannelIds();
			for (ChargeItem item : chargeItems) {
				if (supportChannelIds.contains(item.getChannelId())) {
					list.add(item);
					// Side effect: a kept channel-17 item with non-empty JSON replaces
					// channelInfo. If several such items exist, the last one wins.
					if (17 == item.getChannelId()
							&& item.getChannelInfoJson() != null
							&& !item.getChannelInfoJson().equals("")) {
						channelInfo = JsonUtil.parseArray(SmsChannelInfo.class, item.getChannelInfoJson());
					}
				}
			}
			// If no item matches, the result is an empty array rather than null.
			chargeLists = list.toArray(new ChargeItem[list.size()]);
		}
		return chargeLists;
	}

	/**
	 * 初始化界面，标题，返回按钮以及左右两栏
	 */
	private void initView() {
		// setContentView discards the old hierarchy, so every view field below is looked up again
		// on each call.
		this.setContentView(ResUtil.getLayoutId(mContext, "slyx_pay_activity"));
		titleTv = (TextView) findViewById(ResUtil.getId(mContext,
				"slyx_pay_title"));
		titleTv.setText(cppayment.getTitle());

		backIv = (ImageView) findViewById(ResUtil.getId(mContext,
				"slyx_pay_back"));
		leftLl = (LinearLayout) findViewById(ResUtil.getId(mContext, "left"));
		rightLl = (LinearLayout) findViewById(ResUtil.getId(mContext, "right"));

		backIv.setOnClickListener(this);
		
		// The overlay container; pushViewToStack and popViewFromStack use it, so initView must run
		// before either.
		singleGameContentView = (RelativeLayout) findViewById(ResUtil.getId(mContext, "slyx_dt_img_l"));
	}

	/**
	 * Static and shared by every instance; each start() call replaces it, so results always go to
	 * the most recent caller.
	 */
	static CmgePayListener listener;

	/**
	 * Packs the order parameters into extras. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
	 * launch the screen.
	 */
	public static void start(Context context, String serverId, String server,
			String roleId, String role, String propsId, int money,
			String title, String callBackInfo, int type, int chargeResource,
			CmgePayListener listener) {
		Intent intent = new Intent();
		PayActivity.listener = listener;
		intent.putExtra(EXTRA_SERVER, server);
		intent.putExtra(EXTRA_SERVERID, serverId);
		intent.putExtra(EXTRA_ROLEID, roleId);
		intent.putExtra(EXTRA_ROLE, role);
		intent.putExtra(EXTRA_PROPSID, propsId);
		intent.putExtra(EXTRA_MONEY, money);
		intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_ROLEID, roleId);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_CHARGERESOURCE, chargeResource);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}
	
	public static void start(Context context,String uuid,String serverId, String server,
			String roleId, String role, String propsId, int money,
			String title, String callBackInfo, int type, int chargeResource,
			CmgePayListener listener) {
		// Saves the token before launching so the session is stored by the time onCreate and its
		// tasks run.
		SessionStore.saveToken(context, uuid);
		PayActivity.start(context, serverId, server, roleId, role, propsId, money, title, callBackInfo, type, chargeResource, listener);
	}

	/**
	 * Stays null unless set elsewhere; onNewIntent only forwards intents while it is non-null.
	 */
	IOpenApi openApi = null;

	@Override
	protected void onNewIntent(Intent intent) {
		// Updates the stored intent before handing it to the open-pay API, whose result comes back
		// through onOpenResponse on this listener.
		setIntent(intent);
		if (intent != null && openApi != null) {
			openApi.handleIntent(intent, this);
		}
		super.onNewIntent(intent);
	}

	/**
	 * Rebuilds the layout, then either pushes a RealNameView overlay or fills the left pane with a
	 * PayListView.
	 */
	final void success() {
		
		initView();

		RealNameSwitch realNameSwitch = new RealNameSwitch();
		realNameSwitch.loadFromPrefs(getBaseContext());
		// Verification is shown only when the saved requirement is not NOT_NEED and isRequired
		// also returns true for this context.
		if (realNameSwitch.getRequirement() != RealNameRequirement.NOT_NEED
				&& realNameSwitch.isRequired(getBaseContext())) {
			realNameView = new RealNameView(this, realNameSwitch,
					new PayViewCallback(this));
			pushViewToStack(realNameView);
		} else {
			PayListView payListView = new PayListView(
					PayActivity.this);
			LinearLayout.LayoutParams paramsl = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			leftLl.addView(payListView.getContentView(), paramsl);
		}
	}

	/**
	 * The right pane holds exactly one panel. It is also recorded as mCurrentView so
	 * onActivityResult can route third-party results to it.
	 */
	public void replaceRight(BasePayPanel buttonView) {
		this.mCurrentView = buttonView;
		LinearLayout.LayoutParams paramsr = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rightLl.removeAllViews();
		rightLl.addView(buttonView.getContentView(), paramsr);
	}

	/**
	 * Dismisses the waiting dialog and shows a notice dialog whose PayCallbackListener is given
	 * callbackInfo; the activity stays open here.
	 */
	public void callback(final PayCallbackInfo callbackInfo) {
		DialogUtil.dismissDialog(dialog);
		// 充值成功可以回调
		successDialog = new PayNoticeDialog(PayActivity.this, new PayCallbackListener(PayActivity.this, callbackInfo));
		successDialog.show();
	}

	/**
	 * Reports straight to the listener and closes, without a notice dialog.
	 */
	public void callbackNotHint(final PayCallbackInfo callbackInfo) {
		DialogUtil.dismissDialog(dialog);
		if (listener != null) {
			listener.onPayFinish(callbackInfo);
		}
		finish();
	}
	
	/**
	 * Notifies the listener but neither dismisses the dialog nor finishes, so the screen stays
	 * open.
	 */
	public void callbackSmsFastPay(final PayCallbackInfo callbackInfo) {
		if (listener != null) {
			listener.onPayFinish(callbackInfo);
		}
	}

	@Override
	public void cancelWaitingDialog() {
		DialogUtil.dismissDialog(dialog);
	}

	@Override
	public void showToastMsg(String msg) {
		// Posted to the UI thread so background tasks can call it.
		runOnUiThread(new ToastRunnable(PayActivity.this, msg));
	}

	@Override
	public void showWaitingDialog() {
		dialog = DialogUtil.showWaitingDialog(this);
	}

	protected BasePayPanel mCurrentView;

	/**
	 * 处理第三方支付结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msg = "";
		// 依次交给天宏、银联和京东的支付页面处理返回结果
		PayDetailView chongZhiLayout = null;
		// If the panel is not a PayDetailView, the cast throws, the exception is caught, and
		// chongZhiLayout stays null, so nothing below is routed.
		try {
			chongZhiLayout = (PayDetailView)mCurrentView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != chongZhiLayout) {
			// TianhongPayView receives every result, including one with null data.
			if (chongZhiLayout instanceof TianhongPayView)
				((TianhongPayView)chongZhiLayout).handleActivityResult(resultCode, data);
		}
		
		if (null != data) {
			if (null != data.getExtras()) {
				// msg stays "" when the result carries no extras; it is passed as-is to
				// UnionPayView.
				msg = data.getExtras().getString("pay_result");
			}
			if (chongZhiLayout instanceof UnionPayView) {
				((UnionPayView)chongZhiLayout).handlePayResult(msg);
			}
			
			// JdPayResultView is only handed results with request code 20000 and result code 0.
			if ((20000 == requestCode)
					&& (resultCode == 0)) {
				if (null != chongZhiLayout
						&& chongZhiLayout instanceof JdPayResultView) {
					((JdPayResultView)chongZhiLayout).handleResult(data);
				}
			}
		}
	}
	
	private RelativeLayout singleGameContentView;
	private RealNameView realNameView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		
		Intent intent = this.getIntent();
		// Starts with an empty overlay stack.
		vStack.clear();
		chargeStyle = new ChargeStyle();
		cppayment = new PaymentInfo();
		cppayment.setServerId(intent.getStringExtra(EXTRA_SERVERID));
		cppayment.setRoleId(intent.getStringExtra(EXTRA_ROLEID));
		cppayment.setPropsId(intent.getStringExtra(EXTRA_PROPSID));
		int money = intent.getIntExtra(EXTRA_MONEY, 0);
		// A missing or non-positive amount defaults to 50: money 0 becomes 50, while money 30
		// stays 30.
		cppayment.setMoney(money > 0 ? money : 50);
		cppayment.setTitle(intent.getStringExtra(EXTRA_TITLE));
		cppayment.setServer(intent.getStringExtra(EXTRA_SERVER));
		cppayment.setRole(intent.getStringExtra(EXTRA_ROLE));
		cppayment.setCallBackInfo(intent.getStringExtra(EXTRA_CALLBACKINFO));
		cppayment.setYunwa(intent.getIntExtra(EXTRA_YUNWA, 0));
		
		// Integer.MIN_VALUE marks "no type given".
		type = intent.getIntExtra(EXTRA_TYPE, Integer.MIN_VALUE);
		cppayment.setType(type);
		
		// The fixed amount and props id go to chargeStyle only for type 1 or 2 with a positive raw
		// amount. It checks the raw money, not the fallback: type 1 with money 0 leaves
		// chargeStyle unset even though cppayment gets 50.
		if ((type == 1
		|| type == 2)
				&&
			money > 0) {
			chargeStyle.setMoney(money);
			chargeStyle.setPropsId(intent.getStringExtra(EXTRA_PROPSID));
		}
		
		chargeStyle.setServerId(intent.getStringExtra(EXTRA_SERVERID));
		chargeStyle.setRoleId(intent.getStringExtra(EXTRA_ROLEID));
		chargeStyle.setChargeSource(intent.getIntExtra(EXTRA_CHARGERESOURCE, 0));
		
		// The waiting dialog is shown before the task starts; cancelling it goes to
		// PayDialogCancelListener.
		dialog = DialogUtil.showWaitingDialog(mContext, new PayDialogCancelListener(PayActivity.this));
		
		// Started only after cppayment and chargeStyle are filled, since the task receives this
		// activity.
		payListTask = new PayListTask(PayActivity.this);
		payListTask.execute();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getPackageName() + WEIXIN_RESULT_RECEVIED);
		registerReceiver(weixinreceiveBroadCast, intentFilter, RECEIVER_EXPORTED);
	}

	@Override
	public void onClick(View v) {
		// The back view is matched by the resource id looked up by name, the same way initView
		// found it.
		if (v.getId() == ResUtil.getId(mContext,"slyx_pay_back")) {
			onBackPressed();
		} 
	}

	@Override
	public void onBackPressed() {
		// Back has three outcomes. A RealNameView on top that intercepts back only clears
		// realNameView and stays open. A WebAgreementView on top is popped. Anything else,
		// including an empty stack, reports a failed payment and finishes.
		synchronized(this) {
		if (vStack != null && vStack.size() > 0) {
			if (vStack.peek() instanceof RealNameView
					&& realNameView.isInterceptBack()) {
				realNameView = null;
				return;
			}
			if (vStack.peek() instanceof WebAgreementView) {
				popViewFromStack();
				return;
			}
		}
		// Failure report: status -1, money 0, and the cmge_pay_fail text.
		PayCallbackInfo callbackInfo = new PayCallbackInfo();
		callbackInfo.statusCode = -1;
		callbackInfo.money = 0;
		callbackInfo.desc = this.getResources().getString(ResUtil.getStringId(mContext, "cmge_pay_fail"));
		if (listener != null) {
			listener.onPayFinish(callbackInfo);
		}
		this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (weixinreceiveBroadCast != null) {
			unregisterReceiver(weixinreceiveBroadCast);
		}
		super.onDestroy();
		Logger.info("pay Activity finished ooooooooo");
	}

	public BaseTask orderIdTask = null;

	/**
	 * Chooses the first payment step from chargeLists. A channel 25, 26 or 28 item with an option
	 * goes to startDoYysPay as cancelable. Failing that, a channel 17 item with SMS info starts
	 * SMS pay. Otherwise the normal screen is built by success().
	 */
	void success_fast_pay_first() {
		PayActivity activity = PayActivity.this;
		int yysPayType = Integer.MIN_VALUE;
		ChargeOption payOption = null;
		int smsPayType = Integer.MIN_VALUE;
		for (ChargeItem item : chargeLists) {
			int channelId = item.getChannelId();
			if (channelId == 25 || channelId == 26
					|| channelId == 28
					) {
				// A later matching item overwrites yysPayType, but payOption only changes when
				// that item has options. For example, [25 with options, 26 without] gives type 26
				// with the option taken from 25.
				yysPayType = channelId;
				if (item.options != null && item.options.size() > 0) {
					payOption = item.options
							.get(0);
				}
			}
			if (channelId == 17) {
				Logger.debug("----- find ali pay......");
				if (channelInfo != null
						&& channelInfo.length > 0) {
					Logger.info("ssssssssssss");
					// A new PayStatusNotifier is created for every channel-17 item that has
					// channelInfo, always bound to channelInfo[0].
					activity.mSmsPayView = new PayStatusNotifier(
							17, activity, cppayment, 2);
					activity.mSmsPayView.smsChannel = channelInfo[0];
					smsPayType = channelId;
				} else {
					Logger.debug("----- mSmPayVview is not initialized......");
				}
			}
		}
		if (yysPayType != Integer.MIN_VALUE
				&& payOption != null) {
			activity.startDoYysPay(payOption, yysPayType,
					true);
		} else if (smsPayType != Integer.MIN_VALUE) {
			if (activity.mSmsPayView == null
					|| activity.mSmsPayView.smsChannel == null) {
				Logger.info("sms channel info null");
				return;
			}
			// Pay mode 1 asks for confirmation through SmsPayHelper, whose confirm listener then
			// starts the send. Mode 0 sends at once. Any other mode does nothing.
			if (activity.mSmsPayView.smsChannel.getPayMode() == 1) {
				SmsPayHelper
						.requestSmsPay(
								activity,
								activity.mSmsPayView.smsChannel.getChannelCode(),
								new SmsPayConfirmListener(activity),
								new SmsPayErrorListener(
										activity));
			} else if (activity.mSmsPayView.smsChannel
					.getPayMode() == 0) {
				activity.mSmsPayView.prepareSmsPay();
				activity.mSmsPayView.startSmsPay();
			}
		} else {
			activity.success();
		}
	}

	@Override
	public void popViewFromStack() {
		if(vStack!=null && vStack.size()>0){
			vStack.pop();
			singleGameContentView.removeAllViews();
			if (vStack.size() > 0) {
				singleGameContentView.addView((View)vStack.peek());
			}
		}
	}

	@Override
	public void popViewFromStackWithUpdatedContent() {
	}

	@Override
	public void pushViewToStack(BaseLayoutView aview) {
		if(vStack!=null){
			vStack.add(aview);
			singleGameContentView.removeAllViews();
			singleGameContentView.addView(aview);
		}
	}

	/**
	 * These title, menu and bar hooks are no-ops because this screen builds its own title bar in
	 * initView.
	 */
	@Override
	public void showTitileCloseButton(boolean isShow) {
	}

	@Override
	public void setTitleStep2Content(String info) {
	}

	@Override
	public void setTitleStep1Content(String info) {
	}

	@Override
	public void showTitleBar(boolean isShow) {
	}

	@Override
	public void showMenuItems(int index, int status) {
	}

	@Override
	public void showMenuDeal(int index, int status) {
	}

	@Override
	public void showBottomBar(boolean isShow) {
	}

	@Override
	public void showLogoBar(int isShow) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void setTitleDesc(int which, String msg) {
	}

	@Override
	public void showTitleSteps(int which, int isShow) {
	}

	@Override
	public void onOpenResponse(BaseResponse baseResponse) {
		Logger.info(" apiName:" + baseResponse.apiName + " isSucess:" + baseResponse.isSuccess()
				+ " retCode:" + baseResponse.retCode + " retMsg:" + baseResponse.retMsg);

		PayResult payInfo = new PayResult();
		payInfo.setOrderId(qqOrderId);
		payInfo.setPayType(70);

		if (baseResponse != null) {
			if (baseResponse instanceof PayResponse) {
				final PayResponse response = (PayResponse)baseResponse;
				boolean payed = false;
				if (response.isSuccess()
						&& !response.isPayByWeChat()) {
					payed = true;
				}
				if (payed) {
					payInfo.setResultCode("0");
					payInfo.setStatus("complete");

					PayCallbackInfo callbackInfo = new PayCallbackInfo();
					callbackInfo.statusCode = 0;
					callbackInfo.money = qqPayMoney;
					callbackInfo.desc = this.getResources().getString(ResUtil.getStringId(this, "cmge_pay_success_des"));
					new PayOrderReporter(PayActivity.this, qqPay, payInfo)
							.start();
					callback(callbackInfo);
				} else {
					payInfo.setStatus("cancel");
					payInfo.setResultCode("-1");
					showToastMsg(this.getResources().getString(ResUtil.getStringId(this, "cmge_pay_fail")));
					new PayOrderReporter(PayActivity.this, qqPay, payInfo)
							.start();
				}
			} else {
				payInfo.setStatus("cancel");
				payInfo.setResultCode("-1");
				showToastMsg(this.getResources().getString(ResUtil.getStringId(this, "cmge_pay_fail")));
				new PayOrderReporter(PayActivity.this, qqPay, payInfo).start();
			}
		} else {
			payInfo.setStatus("cancel");
			payInfo.setResultCode("-1");
			showToastMsg(this.getResources().getString(ResUtil.getStringId(this, "cmge_pay_fail")));
			new PayOrderReporter(PayActivity.this, qqPay, payInfo).start();
		}
	}

	/**
	 * Starts OrderIdTask, then shows a waiting dialog whose OrderCancelListener gets the same
	 * cancelable flag. This replaces the dialog field.
	 */
	public void startDoYysPay(ChargeOption option, int type,
			boolean cancelable) {
		Logger.debug("Start to do YYS payment");
		orderIdTask = new OrderIdTask(PayActivity.this, type,
				option, cancelable);
		orderIdTask.execute();
		dialog = DialogUtil.showWaitingDialog(
				PayActivity.this,
				new OrderCancelListener(PayActivity.this,
						cancelable));
	}
}
