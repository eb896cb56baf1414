/*
 * Builds the pay view for a single pay type. createView inflates the layout and picks the first
 * ChargeItem in the activity's charge list whose pay type matches. initViews then shows that
 * item's HTML help text, if it has any, and fills a grid with its options through
 * YysOptionAdapter. Tapping an option calls startPay, which passes the option and this panel's
 * type on to the activity.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.pay.BasePayPanel;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.pay.common.entity.ChargeOption;
import com.peldevik.sdk.utils.ResUtil;

public class YysPayPanel extends BasePayPanel {

	private GridView gridView;
	protected PayActivity activity;
	protected Context context;
	protected View view;
	protected Dialog dialog = null;
	ChargeItem selectedItem;
	private int type = 0;
	private RelativeLayout reminderLayout = null;
	private TextView helpText = null;

	public YysPayPanel(PayActivity activity, int payType) {
		this.activity = activity;
		this.type = payType;
		context = this.activity.getBaseContext();
	}

	@Override
	public View createView() {
		view = LayoutInflater.from(context).inflate(
				ResUtil.getLayoutId(activity, "slyx_yys_pay"), null);
		// Only the first match is kept. If nothing matches, selectedItem keeps its earlier value,
		// which is null on the first call.
		for (ChargeItem s : activity.chargeLists) {
			if (s.getPayType() == type) {
				selectedItem = s;
				break;
			}
		}
		initViews();
		return view;
	}

	private void initViews() {
		reminderLayout = (RelativeLayout) view.findViewById(ResUtil.getId(
				activity, "slyx_yyspay_reminder"));
		helpText = (TextView) view.findViewById(ResUtil.getId(activity,
				"slyx_yys_help_info"));
		// Null or empty help text hides the whole reminder block, not just the text.
		if (selectedItem == null || selectedItem.getHelpInfo() == null
				|| "".equals(selectedItem.getHelpInfo())) {
			reminderLayout.setVisibility(View.GONE);
		} else {
			reminderLayout.setVisibility(View.VISIBLE);
			helpText.setText(Html.fromHtml(selectedItem.getHelpInfo()));
		}
		gridView = (GridView) view.findViewById(ResUtil.getId(activity,
				"cmge_yys_options_gv"));
		// The adapter reads selectedItem through this panel, so the lookup above has to finish
		// before the grid gets its adapter.
		YysOptionAdapter adapter = new YysOptionAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void release() {

	}

	void startPay(ChargeOption item) {
		activity.startDoYysPay(item, type, false);
	}

}
