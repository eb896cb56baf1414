/*
 * Supplies the rows of the pay-type list from a ChargeItem array that the panel passes in. Each
 * row is inflated once, gets a PayItemHolder as its tag, and is then reused. getView sets the
 * row's highlight by comparing its position with the panel's selectedPosition, chooses an icon
 * drawable from the item's pay type, and sets the item's name as the label. Every resource lookup
 * goes by name through the panel's activity.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.pay.common.entity.ChargeItem;
import com.peldevik.sdk.utils.ResUtil;

class PayListAdapter extends BaseAdapter {
	final PayListView panel;
	private ChargeItem[] items;

	public PayListAdapter(PayListView payListView, ChargeItem[] itemList) {
		this.panel = payListView;
		this.items = itemList;
	}

	@Override
	public int getCount() {
		// A null array makes this throw NullPointerException. An empty array gives an empty list.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply array indices.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		PayItemHolder holder = null;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// child views are cached in a holder. Otherwise the holder is read back from the tag,
		// which avoids calling findViewById on every bind.
		if (convertView == null) {
			view = LayoutInflater.from(panel.activity).inflate(
					ResUtil.getLayoutId(panel.activity,
							"slyx_pay_paylist_adaper"), null);
			holder = new PayItemHolder(panel);
			holder.root = (LinearLayout) view;
			holder.icon = (ImageView) holder.root.findViewById(ResUtil.getId(
					panel.activity, "slyx_pay_paylist_iv"));
			holder.label = (TextView) holder.root.findViewById(ResUtil.getId(
					panel.activity, "slyx_pay_paylist_tv"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PayItemHolder) view.getTag();
		}
		ChargeItem item = items[position];
		// Both branches set a background, so a recycled row never keeps the highlight of the row
		// it showed before.
		if (panel.selectedPosition == position) {
			holder.root.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_paylist_sel_bg"));
		} else {
			holder.root.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_paylist_bg"));
		}
		// Pick the icon by pay type
		switch (item.getPayType()) {
		case 3:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_yidong"));
			break;
		case 6:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_liantong"));
			break;
		case 7:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_zycard"));
			break;
		case 13:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_zhifubao"));
			break;
		case 14:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_caifutong"));
			break;
		case 15:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_yinlian"));
			break;
		case 21:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_kuai"));
			break;
		case 22:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_weixin_icon"));
			break;
		case 81:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_thpay"));
			break;
		case 23:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_weixin_icon"));
			break;
		case 70:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_qq_icon"));
			break;
		case 80:
			holder.icon.setBackgroundResource(ResUtil.getDrawableId(
					panel.activity, "slyx_jd_icon"));
			break;
		default:
			break;
		}
		// The label is set on every bind, whether the row is new or recycled.
		holder.label.setText(item.getName());
		return view;
	}

}
