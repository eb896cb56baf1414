/*
 * Abstract LinearLayout that wraps one page of content, kept in mainView, for subclasses that also
 * handle clicks. Each constructor builds the page differently: from a layout resource filling the
 * view, from a resource centred vertically with top padding, from a ready view, or from a title
 * bar stacked over content. The bare constructor leaves mainView null until initWithWebView or
 * setMainViewAsWebView adds a WebView. setVisibleState, isInterceptBack and setCancelled are empty
 * or false defaults that subclasses override.
 */
package com.peldevik.sdk.common.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;

public abstract class BaseLayoutView extends LinearLayout implements View.OnClickListener{
	public View mainView;
	LayoutInflater layoutInflater;

	public BaseLayoutView(Context context, int resId) {
		super(context);
		layoutInflater = LayoutInflater.from(context);
		// Inflating with a null root drops the XML root's own layout attributes, which is why
		// MATCH_PARENT params are set explicitly on the next lines.
		mainView = layoutInflater.inflate(resId, null);
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseLayoutView(Context context,int resId,int width,int height,int position)
	{
    	super(context);
    	setOrientation(LinearLayout.HORIZONTAL);
    	setGravity(Gravity.CENTER);
    	layoutInflater = LayoutInflater.from(context);
        mainView = layoutInflater.inflate(resId, null);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// In UNSPECIFIED mode the measured size is the layout's natural size, not the width
		// and height passed in.
		int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);//创建绘制约束
		int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);//创建绘制约束
		mainView.measure(wSpec, hSpec);
		int measuredHeight = mainView.getMeasuredHeight();//获得view绘制的高度
		int measuredWidth = mainView.getMeasuredWidth();//获得view绘制的宽度
		WindowManager wm = (WindowManager)getContext()
	        .getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Worked example with screenHeight 1920 and measuredHeight 800: position 0 gives top
		// padding (1920-800)/2 = 560, and position 1 with height 1000 gives (1920-1000)/2 = 460.
		// Any other position gets no padding, and so does a view at least as tall as the screen.
		int screenHeight = outMetrics.heightPixels;
		Log.e("real view data", width+"   .....   "+height);
		Log.e("measure data", measuredWidth+"   :   "+measuredHeight);
		if(screenHeight>measuredHeight)
		{
			// 0: center by the measured height, 1: center by the given height
			if(position==0){
				setPadding(0,(screenHeight-measuredHeight)/2,0,0);
			}else if(position == 1)
			{
				setPadding(0,(screenHeight-height)/2,0,0);
			}
		}
        Logger.log("loginView - width=" + measuredWidth + ",height=" + measuredHeight);
        // Added without explicit params, so the width and height set on mainView above are the
        // ones the layout uses.
        addView(mainView);
	}
	
	public BaseLayoutView(Context context, View view) {
		super(context);
		mainView = view;
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseLayoutView(Context context,View titleBarView,View mainContentView){
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		addView(titleBarView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mainView = mainContentView;
		mainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public BaseLayoutView(Context context) {
		super(context);
	}
	
	/**
	 * Orientation is set before adding children because LinearLayout picks default child params
	 * from it. The progress bar goes above the WebView, with its height from
	 * DensityUtil.dip2px(context, 2).
	 */
	public void initWithWebView(ProgressBar progressBar, WebView webView) {
		setOrientation(LinearLayout.VERTICAL);
		addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 2)));
		mainView = webView;
		addView(mainView);
	}
	
	/**
	 * Unlike initWithWebView, no progress bar is added, and the WebView gets LinearLayout's
	 * vertical defaults of full width and wrapped height.
	 */
	public void setMainViewAsWebView(WebView webView) {
		setOrientation(LinearLayout.VERTICAL);
		mainView = webView;
		addView(mainView);
	}
	
	public void setVisibleState(boolean isLogin) {
	}

	public boolean isInterceptBack() {
		return false;
	}

	/**
	 * Called when the waiting dialog over this page is cancelled; pages with a pending task cancel
	 * it here.
	 */
	public void setCancelled(boolean cancelled) {
	}
	
}
