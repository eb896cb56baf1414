/*
 * Builds a title-less, transparent dialog around a grid of amount strings. The constructor wires
 * the grid to the dialog itself, and onItemClick copies the tapped string into the target field
 * before dismissing.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

/**
 * Lists the channel's amounts; a tap puts the amount into the amount field and closes.
 */
public class AmountPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	private final List<String> amounts;
	private final EditText target;

	public AmountPickerDialog(PayActivity activity, List<String> amounts, EditText target) {
		super(activity);
		this.amounts = amounts;
		this.target = target;
		// Must come before setContentView, because Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The layout must contain a grid with id slyx_pay_amount_select; otherwise the lookup
		// below gives null and setAdapter throws.
		setContentView(ResUtil.getLayoutId(activity, "slyx_pay_coupon_dialog"));
		setCanceledOnTouchOutside(true);
		GridView grid = (GridView) findViewById(ResUtil.getId(activity, "slyx_pay_amount_select"));
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, amounts));
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index amounts directly because the adapter was built from this same list;
		// tapping the third cell writes amounts.get(2).
		target.setText(amounts.get(position));
		dismiss();
	}
}
