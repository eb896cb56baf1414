/*
 * Supplies LoginPanelView's account dropdown rows from a list it shares with the delete listeners.
 * getView inflates a row layout once and keeps its children in an AccountViewHolder stored as the
 * view tag. On each bind it sets the name and attaches a new AccountDeleteListener with that row's
 * username, password and position; the listener edits the same list and then asks the owner to
 * refresh.
 */
package com.peldevik.sdk.login.views;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.entity.AccountInfo;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
    ArrayList<AccountInfo> accounts;
    final LoginPanelView owner;

    public AccountListAdapter(LoginPanelView owner, ArrayList<AccountInfo> accounts) {
        this.owner = owner;
        this.accounts = accounts;
    }

    /**
     * Only swaps the list reference; the shown rows change once notifyDataSetChanged is called.
     */
    public void setAccounts(ArrayList<AccountInfo> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return this.accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountViewHolder holder = null;
        Log.e("position", "" + position);
        String name = this.accounts.get(position).userName;
        String pass = this.accounts.get(position).password;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children looked up just this once.
        if (view == null) {
            view = this.owner.inflater.inflate(
                    ResUtil.getLayoutId(this.owner.activity, "slyx_account_list_item"),
                    null);
            holder = new AccountViewHolder(this.owner);
            holder.nameText = ((TextView) view.findViewById(ResUtil.getId(this.owner.activity,
                    "slyx_account_name")));
            holder.deleteLayout = ((RelativeLayout) view.findViewById(ResUtil.getId(
                    this.owner.activity, "slyx_account_dele")));
            view.setTag(holder);
            Logger.debug("==========convertView为空==========");
        } else {
            holder = (AccountViewHolder) view.getTag();
            Logger.debug("==========convertView不为空==========");
        }
        holder.nameText.setText(name);
        holder.deleteLayout.setOnClickListener(new AccountDeleteListener(this,
                name, pass, position));
        return view;
    }
}
