/*
 * Supplies the coupon dialog's grid with one row per element of items. Each row is a freshly
 * inflated or recycled layout, filled with the coupon's amount, name and validity period, then
 * given a fixed row height. getItem returns the raw list element, and both getView and
 * AmountItemClickListener cast it to Coupon, so items must hold only Coupon objects.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.pay.common.entity.Coupon;
import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

class CouponAdapter extends BaseAdapter
{

	final AmountSelectDialog dialog;
    private List items;

    public CouponAdapter(final AmountSelectDialog dialog, List items)
    {
        super();
        this.dialog = dialog;
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        LinearLayout lineLayout = (LinearLayout)view;
        // A null view means there is nothing to recycle, so a fresh row is inflated with the
        // dialog's context. Otherwise the passed view is reused and must already be a
        // LinearLayout.
        if(lineLayout == null)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(dialog.context);
            lineLayout = (LinearLayout)layoutInflater.inflate(ResUtil.getLayoutId(dialog.context, "slyx_pay_coupon_adaper"), null);
        } 
       
        TextView amount = (TextView)lineLayout.findViewById(ResUtil.getId(dialog.context, "slyx_coupon_amount_tv"));
        // The amount is followed by 元; for example, an amount of 10 shows as 10元.
        amount.setText((new StringBuilder(((Coupon)items.get(i)).getAmount() + "")).append("元").toString());
        TextView couponName = (TextView)lineLayout.findViewById(ResUtil.getId(dialog.context, "slyx_couponname_tv"));
        couponName.setText(((Coupon)items.get(i)).getName());
        TextView expireDate = (TextView)lineLayout.findViewById(ResUtil.getId(dialog.context, "slyx_coupontime_tv"));
        // The localized prefix string is followed directly by startDate, a hyphen and endDate,
        // with no spaces added.
        expireDate.setText(dialog.context.getResources().getString(ResUtil.getStringId(dialog.context, "slyx_coupon_indate")) + ((Coupon)items.get(i)).getStartDate() + "-" + ((Coupon)items.get(i)).getEndDate());
        // MATCH_PARENT width, with a fixed height of 55dp. It is set on every call because
        // inflating with a null parent drops the layout's own params.
        lineLayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(dialog.context, 55)));
        return lineLayout;
    }
}
