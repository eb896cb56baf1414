/*
 * A translucent dialog around an ImageView. show starts a delayed callback to the dialog itself,
 * and every way of ending goes through report, whose reported flag makes the first event win.
 */
package com.peldevik.sdk.common.widget.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.peldevik.sdk.common.util.Logger;

/**
 * Shows an ad image. It ends on the first of three events, each reported once and followed by
 * dismiss: shown for DISPLAY_TIME_MS (display), clicked (the link opens), or cancelled (close).
 */
public class AdDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener,
        Runnable {

    static final long DISPLAY_TIME_MS = 3000;

    private final Activity activity;
    private final AdDialogListener listener;
    private final String linkUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first report. Later events, such as a cancel arriving after the timer has fired,
     * are ignored.
     */
    private boolean reported = false;

    public AdDialog(Activity activity, AdDialogListener listener, Bitmap bitmap, String linkUrl) {
        // Uses a translucent theme with no title bar, and the image is the whole content.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.listener = listener;
        this.linkUrl = linkUrl;
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(this);
        setContentView(image);
        setOnCancelListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The timer starts only when the dialog is shown, not when it is built.
        handler.postDelayed(this, DISPLAY_TIME_MS);
    }

    /**
     * The display time is over.
     */
    @Override
    public void run() {
        report(AdEvent.ADVERTISEMENT_DISPLAY_SUCCESS);
    }

    @Override
    public void onClick(View v) {
        // Without a link, the click still counts as a click and ends the dialog.
        if (linkUrl != null && !"".equals(linkUrl)) {
            // A failure to open the link is logged, and the click is still reported.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        report(AdEvent.ADVERTISEMENT_CLICK_SUCCESS);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        report(AdEvent.ADVERTISEMENT_CLOSE);
    }

    private void report(AdEvent event) {
        if (reported) {
            return;
        }
        reported = true;
        // Stops the pending timer so it cannot report a second event.
        handler.removeCallbacks(this);
        // dismiss, unlike cancel, does not call onCancel, so closing the dialog here reports no
        // extra close.
        if (isShowing()) {
            dismiss();
        }
        // The listener hears the event only after the dialog is gone.
        listener.onAdEvent(event);
    }
}
