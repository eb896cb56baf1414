/*
 * Loads one page of pay history in the background for PayDealView and adds it to the list on the
 * UI thread. requestPayDeals builds a ChargeDetailRequest from the view's page and a month number.
 * handleResponse parses the returned JSON and records the page count. It then appends to the
 * adapter or first creates it, and removes the loading footer.
 */
package com.peldevik.sdk.login.views;

import android.app.Activity;

import com.peldevik.sdk.common.util.BaseTask;
import com.peldevik.sdk.common.util.JsonUtil;
import com.peldevik.sdk.common.entity.BaseResult;
import com.peldevik.sdk.login.account.LoginService;
import com.peldevik.sdk.login.model.PayDealListResponse;
import com.peldevik.sdk.login.model.PayRecord;
import com.peldevik.sdk.login.request.ChargeDetailRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class PayDealLoadTask extends BaseTask {
    final PayDealView view;

    PayDealLoadTask(PayDealView view) {
        this.view = view;
    }

    /**
     * Month is a yyyyMM number, year times 100 plus month; view.type 0 asks for this month and any
     * other type for the previous one.
     */
    protected String requestPayDeals() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        int month;
        if (this.view.type == 0) {
            month = Integer.parseInt(format.format(new Date()));
        } else {
            // previous month
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // add keeps the day within the shorter month (March 31 gives
            // the end of February) and takes January back to December of the year before.
            calendar.add(Calendar.MONTH, -1);
            month = Integer.parseInt(format.format(calendar.getTime()));
        }

        ChargeDetailRequest req = new ChargeDetailRequest(view.page, month);
        return LoginService.getInstance(view.activity).getPayDealList(req);
    }

    @Override
    protected void onPostExecute(Object result) {
        // requestPayDeals returns the service's String, so the cast holds.
        this.handleResponse((String) result);
    }

    protected void handleResponse(String json) {
        // loading turns true when the view leaves the window, so a response arriving after that
        // leaves the view untouched.
        if (!this.view.loading) {
            // Parsed twice: first as BaseResult to check for code 0, then as PayDealListResponse
            // for the page data.
            BaseResult result = JsonUtil.parseObject(BaseResult.class, json);
            if (result != null && result.code == 0) {
                PayDealListResponse response = JsonUtil.parseObject(PayDealListResponse.class, json);
                if (response != null && response.records != null && response.records.length > 0) {
                    this.view.pageCount = response.pageCount;
                    List list = new ArrayList();
                    PayRecord[] records = response.records;
                    int count = records.length;

                    for (int index = 0; index < count; ++index) {
                        PayRecord record = records[index];
                        list.add(record);
                    }

                    // The first page creates the adapter and sets it on the list; later pages
                    // append through addItems.
                    if (this.view.adapter != null) {
                        this.view.adapter.addItems(list);

                    } else {
                        this.view.adapter = new PayDealAdapter(this.view, list);
                        this.view.listView.setAdapter(this.view.adapter);
                    }

                    this.view.listView.removeFooterView(this.view.footerLayout);
                } else {
                    // An empty page still takes the footer away, but pageCount keeps its old
                    // value.
                    this.view.listView.removeFooterView(this.view.footerLayout);
                }
            }

        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    public Activity getActivity() {
        return this.view.activity;
    }

    @Override
    protected Object doInBackground() {
        return this.requestPayDeals();
    }
}
