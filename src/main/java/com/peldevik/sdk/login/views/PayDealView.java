/*
 * Shows the pay history for this month (type 0) or the previous one, loading pages as the user
 * scrolls. A loading footer is added at startup. Whenever the last row comes into view and no load
 * is running, onScroll raises page and starts a PayDealLoadTask, which fills the adapter and
 * removes the footer. Leaving the window sets loading, which makes later results be ignored.
 */
package com.peldevik.sdk.login.views;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldevik.sdk.common.dialog.BaseLayoutView;
import com.peldevik.sdk.common.entity.BaseActivity;
import com.peldevik.sdk.utils.ResUtil;

/**
 * <p>
 * 充值记录页面
 * </p>
 *
 */
public class PayDealView extends BaseLayoutView implements
        AbsListView.OnScrollListener {

    /**
     * type selects the month the load task requests and the menu item shown in the title bar.
     */
    public PayDealView(BaseActivity activity, int type) {
        super(activity, ResUtil.getLayoutId(activity, "slyx_pay_deal_view"));
        this.activity = activity;
        this.type = type;
        initViews();
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(ResUtil.getId(activity,
                "slyx_paydeal_head"));
        headLayout.setBackgroundColor(Color.parseColor("#313133"));

        listView = (ListView) findViewById(ResUtil.getId(activity,
                "slyx_paydeal"));
        addLoadingFooter(listView);
        listView.setOnScrollListener(this);
    }

    public void addLoadingFooter(ListView listView) {
        footerLayout = new LinearLayout(activity);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar bar = new ProgressBar(activity);
        bar.setPadding(0, 0, 15, 0);
        footerLayout.addView(bar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView view = new TextView(activity);
        view.setText("加载中...");
        view.setGravity(Gravity.CENTER_VERTICAL);
        footerLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        footerLayout.setGravity(Gravity.CENTER);

        // Footer added as not selectable, so taps on the loading row do nothing.
        listView.addFooterView(footerLayout, null, false);
        listView.setAdapter(null);
    }

    @Override
    protected void onAttachedToWindow() {
        this.activity.showTitleBar(true);
        if (this.type == 0) {
            // Menu index 1 for the current month, 2 for the previous; detaching passes GONE with
            // 0.
            this.activity.showMenuDeal(View.VISIBLE, 1);
        } else {
            this.activity.showMenuDeal(View.VISIBLE, 2);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDetachedFromWindow() {
        this.activity.showTitleBar(false);
        this.activity.showMenuDeal(View.GONE, 0);
        loading = true;
        super.onDetachedFromWindow();
    }

    /**
     * Starts a load each time the last row is visible, no load is in flight and page is below
     * pageCount. page starts at 0 and pageCount at 1, so the first callback loads page 1; after
     * that, pageCount comes from the server. A finished load removes the footer, and it is added
     * again before the next one.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && (loadTask == null || !loadTask.isRunning())) {
            if (page < pageCount) {
                page++;
            } else {
                return;
            }
            // Page 1 uses the footer added by initViews; each later page adds it again because the
            // previous load removed it.
            if (page != 1) {
                listView.addFooterView(footerLayout);
            }
            loadTask = new PayDealLoadTask(this);
            loadTask.execute();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Fields shared with PayDealLoadTask and PayDealAdapter, which read and write them directly.
     */
    BaseActivity activity = null;
    LinearLayout headLayout = null;
    ListView listView = null;
    /**
     * Set true on detach; PayDealLoadTask drops results while it is true.
     */
    boolean loading = false;
    int type;
    /**
     * Last page requested, counting from 1; 0 before any load.
     */
    int page = 0;
    /**
     * Starts at 1 so the first scroll can load page 1; replaced by the server's count after each
     * non-empty page.
     */
    int pageCount = 1;

    LinearLayout footerLayout;
    PayDealLoadTask loadTask;

    PayDealAdapter adapter;
}
