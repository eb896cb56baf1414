/*
 * Turns raw touch events into behaviour for the floating control on a FloatControlView. A press
 * records the start point and stops any pending countdown. A move drags the view while the menu is
 * hidden. A release either opens or closes the menu after a tap, or calls showhideDragon after a
 * drag with the menu hidden. All state lives on the FloatControlView, which this listener reads
 * and writes directly: orignalX/orignalY, layoutParams and menue. Y values are taken as raw screen
 * Y minus topTitleHeight.
 */
package com.peldevik.sdk.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.utils.ResUtil;

/***
 * 可拖动悬浮球的触摸事件
 */
class DragTouchListener implements View.OnTouchListener {
    /**
     * The view whose fields this listener updates; HideDragonTimer writes the same layoutParams
     * and linearLayout.
     */
    final FloatControlView f;

    DragTouchListener(final FloatControlView floatControlView) {
        this.f = floatControlView;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        int x = (int) event.getRawX();
        // Raw Y is measured from the screen, so topTitleHeight is subtracted; a raw Y of 1920 with
        // a topTitleHeight of 60 becomes 1860.
        int y = (int) (event.getRawY() - this.f.topTitleHeight);
        // Window width is refreshed on every event because the left/right choices and docking
        // offsets below depend on it.
        this.f.initWindowWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels the pending countdown so that its finish cannot move the
                // control during this gesture.
                if (this.f.countDownTimer != null) {
                    this.f.countDownTimer.cancel();
                    this.f.countDownTimer = null;
                }
                // The start point uses the same adjusted coordinates as x and y, so the tap test
                // on release compares like with like.
                this.f.orignalX = (int) event.getRawX();
                this.f.orignalY = (int) (event.getRawY() - this.f.topTitleHeight);
                this.f.layoutParams = (AbsoluteLayout.LayoutParams) this.f.linearLayout
                        .getLayoutParams();
                Logger.debug("postion is ================> x="
                        + this.f.layoutParams.x + "; y=" + this.f.layoutParams.y);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within 10 pixels of the press point on both axes; a press at
                // (100, 500) released at (108, 495) is a tap, but released at (112, 500) it is
                // not.
                if (Math.abs(this.f.orignalX - x) < 10 && Math.abs(this.f.orignalY - y) < 10) { // 若成立则认为是单击事件
                    if (this.f.menue != null && this.f.menue.getVisibility() == View.VISIBLE) { // 如果菜单是可见的，就把他移除掉即可
                        if (this.f.menue != null) {
                            this.f.removeMenu();
                        } else {
                            this.f.moveViewByLayout(this.f.linearLayout,
                                    (int) event.getRawX(), (int) event.getRawY());
                        }
                        this.f.showhideDragon();
                    } else { // 否则就是某一停靠边的动画显示了，只需移动图标坐标，并且显示菜单即可

                        this.f.initControlMenue();
                        this.f.menue.setVisibility(View.VISIBLE);

                        int[] location = new int[2];
                        this.f.controlView.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
                        this.f.layoutParams = (AbsoluteLayout.LayoutParams) this.f.linearLayout
                                .getLayoutParams(); // 取linearLayout当前的布局参数
                        // 判断控制球当前在左右哪一边
                        if (location[0] < this.f.windowWidth / 2) {
                            //把菜单的view添加到linearLayout里面

                            this.f.moveViewByLayout(this.f.linearLayout,
                                    this.f.dragonImg.getWidth() / 2, y);

                            this.f.menue.menuLayout
                                    .setBackgroundResource(ResUtil.getDrawableId(
                                            this.f.getContext(), "slyx_dragon_left"));
                            // On the left half, the menu sits inside linearLayout at x equal to
                            // two thirds of the icon width and keeps linearLayout's current
                            // height; a 90 pixel icon gives x 60.
                            AbsoluteLayout.LayoutParams lp1 = new AbsoluteLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    this.f.layoutParams.height,
                                    this.f.dragonImg.getWidth() * 2 / 3, 0);

                            this.f.menue.setLayoutParams(lp1);
                            this.f.linearLayout.addView(this.f.menue);

                        } else {

                            // On the right half, the layout is first moved to the window width
                            // minus half the icon width. It is pulled left further down, once
                            // menuWidth has been read.
                            this.f.moveViewByLayout(this.f.linearLayout,
                                    (this.f.windowWidth - this.f.dragonImg.getWidth() / 2),
                                    (y));

                            this.f.menue.menuLayout
                                    .setBackgroundResource(ResUtil.getDrawableId(
                                            this.f.getContext(), "slyx_dragon_right"));
                            AbsoluteLayout.LayoutParams lp2 = new AbsoluteLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    this.f.layoutParams.height, 0, 0);

                            // The menu is added and updateVisibility runs before menuWidth is
                            // read, so the offsets below use the width as it stands after those
                            // calls.
                            this.f.linearLayout.addView(this.f.menue);
                            this.f.menue.updateVisibility();
                            // The control icon is placed at menuWidth minus a third of the icon
                            // width; a menuWidth of 300 and a 90 pixel icon give x 270.
                            lp2.x = this.f.menue.menuWidth - this.f.dragonImg.getWidth() / 3;
                            lp2.y = 0;
                            this.f.linearLayout.updateViewLayout(this.f.controlView, lp2);
                            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.f.linearLayout
                                    .getLayoutParams();

                            // The whole layout is then shifted left by the menu width and two
                            // thirds of the icon: a 1080 window, a 300 menu and a 90 icon give x =
                            // 1080 - 300 - 60 = 720.
                            params.x = this.f.windowWidth
                                    - this.f.menue.menuWidth
                                    - this.f.dragonImg.getWidth()
                                    * 2
                                    / 3;
                            this.f.linearLayout.setLayoutParams(params);
                        }
                    }

                } else {
                    // After a drag, showhideDragon runs only while the menu is absent or hidden;
                    // with the menu open the control stays where it is.
                    if (this.f.menue == null
                            || this.f.menue.getVisibility() != View.VISIBLE) {
                        this.f.showhideDragon();
                    }
                }
                // layoutParams is re-read after every branch so it matches the final layout, and
                // the press point is reset to 0 for the next gesture.
                this.f.layoutParams = (AbsoluteLayout.LayoutParams) this.f.linearLayout
                        .getLayoutParams();

                this.f.orignalX = 0;
                this.f.orignalY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the menu is visible, move events are ignored, so the open menu stays where
                // it was opened.
                if (this.f.menue == null
                        || this.f.menue.getVisibility() != View.VISIBLE) {
                    this.f.moveViewByLayout(this.f.linearLayout,
                            (int) event.getRawX(), (int) event.getRawY());
                    this.f.layoutParams = (AbsoluteLayout.LayoutParams) this.f.linearLayout
                            .getLayoutParams();
                    Logger.debug("postion is ================> x="
                            + this.f.layoutParams.x + "; y="
                            + this.f.layoutParams.y);
                    break;
                }
                break;
        }
        // Returning true for every event, including the press, keeps the rest of the gesture's
        // move and up events coming to this listener.
        return true;
    }

}
