/*
 * Shows the activity's charge items in a PayGridView through PayListAdapter. Choosing an item
 * builds the panel for its type and places it with activity.replaceRight, then records the
 * position and invalidates the adapter. On creation, refreshSelection reselects the item whose
 * type matches the last charge type read from PayHelper, or shows PayHelpView if none matches.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.peldevik.sdk.pay.BasePayPanel;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.alipay.AlipayChargeView;
import com.peldevik.sdk.pay.card.CardPayForm;
import com.peldevik.sdk.pay.charge.ChargeView;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.util.PayHelper;
import com.peldevik.sdk.pay.extra.ExtraPayView;
import com.peldevik.sdk.pay.jd.JdPayResultView;
import com.peldevik.sdk.pay.qq.QqPayPanel;
import com.peldevik.sdk.pay.smspay.PayStatusNotifier;
import com.peldevik.sdk.pay.tianhong.TianhongPayView;
import com.peldevik.sdk.pay.unionpay.UnionPayView;
import com.peldevik.sdk.pay.weixin.WeixinPayView;
import com.peldevik.sdk.utils.ResUtil;

public class PayListView extends BasePayPanel {
	PayListAdapter adapter;
	View rootView;
	PayGridView payGrid;
	/**
	 * -1 means no item is selected.
	 */
	int selectedPosition = -1;
	PayActivity activity;
	private AdapterView.OnItemClickListener itemClickListener = new PayItemClickListener(
			this);

	public PayListView(PayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Maps each charge type to its panel class. Types 3, 6 and 7 share CardPayForm, types 25, 26
	 * and 28 share YysPayPanel, and types 22 and 23 both get WeixinPayView. A type not listed
	 * leaves the right panel as it was but still updates selectedPosition.
	 */
	final void showChargeView(ChargeItem chargeItem, int position) {
		switch (chargeItem.getType()) {
		case 3:
		case 6:
		case 7:
			CardPayForm cardPayForm = new CardPayForm(activity,
					chargeItem.getType());
			activity.replaceRight(cardPayForm);
			break;

		case 13:
			AlipayChargeView alipayChargeView = new AlipayChargeView(
					activity, chargeItem.getType());
			activity.replaceRight(alipayChargeView);
			break;

		case 14:
			ChargeView chargeView = new ChargeView(activity,
					chargeItem.getType());
			activity.replaceRight(chargeView);
			break;
		case 15:
			UnionPayView unionPayView = new UnionPayView(this.activity,
					chargeItem.getType());
			this.activity.replaceRight(unionPayView);
			break;

		case 17:
			PayStatusNotifier payStatusNotifier = new PayStatusNotifier(
					activity, chargeItem.getType(), 1);
			activity.replaceRight(payStatusNotifier);
			break;
		case 21:
			ExtraPayView extraPayView = new ExtraPayView(activity,
					chargeItem.getType());
			activity.replaceRight(extraPayView);
			break;
		case 70:
			QqPayPanel qqPayView = new QqPayPanel(activity, chargeItem.getType());
			activity.replaceRight(qqPayView);
			break;
		case 25:
		case 26:
		case 28:
			YysPayPanel yysPayPanel = new YysPayPanel(activity, chargeItem
					.getType());
			activity.replaceRight(yysPayPanel);
			break;
		case 22:
			WeixinPayView weixinPayView = new WeixinPayView(activity, chargeItem.getType());
			activity.replaceRight(weixinPayView);
			break;
		case 23:
			WeixinPayView weixinPayView2 = new WeixinPayView(activity, chargeItem.getType());
			activity.replaceRight(weixinPayView2);
			break;
		case 80:
			JdPayResultView jdPayView = new JdPayResultView(activity, chargeItem.getType());
			activity.replaceRight(jdPayView);
			break;
		case 81:
			TianhongPayView tianhongPayView = new TianhongPayView(activity, chargeItem.getType());
			activity.replaceRight(tianhongPayView);
			break;
		}
		selectedPosition = position;
		// Invalidating makes the grid redraw its rows from the adapter after selectedPosition
		// changes.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public View createView() {
		// payGrid must be bound before initData, which attaches the adapter to it.
		this.rootView = LayoutInflater.from(this.activity).inflate(
				ResUtil.getLayoutId(this.activity, "slyx_pay_paylist_view"), null);
		payGrid = ((PayGridView) this.rootView.findViewById(ResUtil.getId(
				this.activity, "slyx_paylist")));
		initData();
		return this.rootView;
	}

	@Override
	public void initData() {
		// The adapter must be set before refreshSelection, which iterates over it.
		adapter = new PayListAdapter(this, this.activity.chargeLists);
		payGrid.setAdapter(adapter);
		payGrid.setOnItemClickListener(itemClickListener);
		refreshSelection();
	}

	public void refreshSelection() {
		int selectPosition = -1;
		// Compared with each item's type; PayDetailView.pay saves channelType through
		// PayHelper.saveLastChargeType.
		int channelType = PayHelper.getLastChargeType(this.activity);
		ChargeItem chargeItem = null;
		// the last item of the matching type is selected
		for (int index = 0; index < adapter.getCount(); index++) {
			ChargeItem item = (ChargeItem) this.adapter.getItem(index);
			if (channelType == item.getType()) {
				selectPosition = index;
				chargeItem = item;
			}
		}
		// Without a match, PayHelpView fills the right panel and selectedPosition stays unchanged.
		if (chargeItem != null && selectPosition != -1) {
			showChargeView(chargeItem, selectPosition);
		} else {
			PayHelpView helpTextView = new PayHelpView(activity);
			activity.replaceRight(helpTextView);
		}
	}
}
