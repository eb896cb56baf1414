/*
 * Decides what follows the download of the ad image that LoginFlow.showAdOrContinue starts. On
 * success it builds and shows an AdDialog, and an AdEventListener receives that dialog's events.
 * On cancel or failure it reports a fail/fail status through LoginTaskLauncher and runs the
 * continuation right away.
 */
package com.peldevik.sdk.login.account;

import android.app.Activity;
import android.graphics.Bitmap;

import com.peldevik.sdk.common.widget.ad.AdDialog;
import com.peldevik.sdk.common.widget.ad.DownloadStatus;
import com.peldevik.sdk.common.widget.ad.ImageDownloadListener;

class AdDownloadListener implements ImageDownloadListener {
    final LoginFlow owner;
    final Activity activity;
    /**
     * The owning flow's next step, run by calling cancel(); it may be null, and then nothing
     * follows the ad.
     */
    final Cancelable continuation;
    final String imageUrl;

    AdDownloadListener(LoginFlow owner, Activity activity, Cancelable continuation,
            String imageUrl) {
        this.owner = owner;
        this.activity = activity;
        this.continuation = continuation;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onDownloadResult(DownloadStatus status, Bitmap bitmap) {
        if (DownloadStatus.DOWNLOAD_CANCEL == status || DownloadStatus.DOWNLOAD_FAIL == status) {
            LoginTaskLauncher.launchAdSplashTask(this.activity,
                    AdvertisementStatus.ADVERTISMENT_STATUS_FAIL.getValue(),
                    AdvertisementStatus.ADVERTISMENT_STATUS_FAIL.getValue());
            if (this.continuation != null)
                this.continuation.cancel();
            return;
        }
        // Any other status is ignored, so the continuation does not run.
        if (DownloadStatus.DOWNLOAD_SUCCESS == status) {
            // The dialog is stored on the shared LoginFlow and replaces any earlier one; the
            // continuation is not run here but later by AdEventListener, once the dialog reports
            // an event.
            this.owner.adDialog = new AdDialog(this.activity, new AdEventListener(this), bitmap,
                    this.imageUrl);
            this.owner.adDialog.show();
        }
    }
}
