/*
 * Changes only how the grid is measured, so it asks for its full content height.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that shows all its rows at full height, for use inside a scrolling panel.
 */
public class PayGridView extends GridView {
	public PayGridView(Context context) {
		super(context);
	}

	public PayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST, the
		// grid can take as much height as all of its rows need instead of scrolling on its own.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
