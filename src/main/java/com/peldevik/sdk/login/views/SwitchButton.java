/*
 * Draws a switch on top of a CheckBox. toggle() does not flip the state at once; it starts
 * stepping the thumb, and the checked state changes only once the thumb reaches the far end.
 */
package com.peldevik.sdk.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch: a tap slides the thumb across, one step a frame (PollRunnable), and the new
 * state is set once it arrives (CheckedRunnable), so the listener hears of it then.
 */
public class SwitchButton extends CheckBox {
    boolean animating = false;
    /** Where the thumb is drawn: 0 off, 1 on. */
    private float thumb;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the CheckBox's own box so that only the track drawn in onDraw shows.
        setButtonDrawable(null);
    }

    @Override
    public void toggle() {
        if (!animating) {
            animating = true;
            DelayedRunner.post(new PollRunnable(this));
        }
    }

    void doAnimation() {
        // isChecked() still holds the old state while the thumb moves, so the target is its
        // opposite.
        float target = isChecked() ? 0 : 1;
        // The thumb moves a quarter per call and is clamped. From 0 it goes 0.25, 0.5, 0.75 and 1,
        // so it takes four calls, and the clamp lets the exact == below match.
        thumb = target > thumb ? Math.min(1, thumb + 0.25f) : Math.max(0, thumb - 0.25f);
        invalidate();
        if (thumb == target) {
            animating = false;
            DelayedRunner.post(new CheckedRunnable(this, target == 1));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // While an animation runs, the thumb is left to doAnimation instead of being snapped.
        if (!animating) {
            thumb = checked ? 1 : 0;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits at the right end of the row: green when on, grey when off.
        float r = getHeight() / 4f;
        float left = getWidth() - 6 * r;
        paint.setColor(thumb > 0.5f ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(left, r, left + 4 * r, 3 * r, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(left + r + thumb * 2 * r, 2 * r, r * 0.8f, paint);
    }
}
