/*
 * Turns a list of PayRecord objects into pay history rows of time, description and amount.
 * PayDealLoadTask creates it with the first page of records and calls addItems for each later
 * page, which appends and refreshes the rows.
 */
package com.peldevik.sdk.login.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.login.model.PayRecord;
import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

class PayDealAdapter extends BaseAdapter {
    final PayDealView parent;
    /**
     * Raw list of PayRecord items; getView casts each element, so any other type fails at display.
     */
    private List items;

    public PayDealAdapter(PayDealView owner, List payDealList) {
        this.parent = owner;
        this.items = payDealList;
    }

    /**
     * Appends in order onto the list given at construction, then refreshes the rows.
     */
    public void addItems(List itemsList) {
        for (int i = 0; i < itemsList.size(); i++) {
            this.items.add(itemsList.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        LinearLayout layout = (LinearLayout) convertView;
        // Inflated only when no recycled row is given; a recycled row has all three texts set
        // again below.
        if (layout == null) {
            LayoutInflater inflater = LayoutInflater.from(this.parent.activity);
            layout = (LinearLayout) inflater.inflate(ResUtil.getLayoutId(this.parent.activity, "slyx_pay_deal_item"), null);
        }

        TextView timeText = (TextView) layout.findViewById(ResUtil.getId(this.parent.activity, "slyx_paydeal_textView1"));

        if (((PayRecord) items.get(position)).time != null && ((PayRecord) items.get(position)).time.length() != 0) {
            // Shows characters 5 to 15 of the trimmed time, which needs at least 16 characters;
            // for a yyyy-MM-dd HH:mm:ss string this keeps MM-dd HH:mm.
            timeText.setText(((PayRecord) items.get(position)).time.trim().substring(5, 16));
        } else {
            timeText.setText("");
        }

        TextView descriptionText = (TextView) layout.findViewById(ResUtil.getId(this.parent.activity, "slyx_paydeal_textView2"));
        if (((PayRecord) items.get(position)).description != null && ((PayRecord) items.get(position)).description.length() != 0) {
            descriptionText.setText(((PayRecord) items.get(position)).description);
        } else {
            descriptionText.setText("");
        }

        TextView amountText = (TextView) layout.findViewById(ResUtil.getId(this.parent.activity, "slyx_paydeal_textView3"));
        amountText.setText(((PayRecord) items.get(position)).amount);
        return layout;
    }
}
