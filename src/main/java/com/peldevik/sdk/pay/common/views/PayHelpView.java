/*
 * Panel that only shows the activity's helpInfo, rendered as HTML, or an empty string when
 * helpInfo is null. initData is empty, so all the work happens in createView.
 * PayListView.refreshSelection shows this panel when no charge item matches the last used type.
 */
package com.peldevik.sdk.pay.common.views;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevik.sdk.pay.BasePayPanel;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.utils.ResUtil;

public class PayHelpView extends BasePayPanel {
	protected TextView helpText;
	protected PayActivity activity;

	public PayHelpView(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView() {
		View rootView = LayoutInflater.from(activity).inflate(
				ResUtil.getLayoutId(activity, "slyx_pay_help_view"),
				null);
		helpText = ((TextView) rootView.findViewById(ResUtil.getId(this.activity,
				"cmge_pay_help")));
		helpText.setText(Html.fromHtml(activity.helpInfo != null ? activity.helpInfo : ""));
		initData();
		return rootView;
	}

	@Override
	public void initData() {
	}
}
