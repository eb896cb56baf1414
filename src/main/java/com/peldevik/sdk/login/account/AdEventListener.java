/*
 * Turns each event from the ad dialog into a pair of statuses for
 * LoginTaskLauncher.launchAdSplashTask, then runs the parent's continuation so the flow goes on
 * after the ad.
 */
package com.peldevik.sdk.login.account;

import com.peldevik.sdk.common.widget.ad.AdDialogListener;
import com.peldevik.sdk.common.widget.ad.AdEvent;

class AdEventListener implements AdDialogListener {
    final AdDownloadListener parent;

    AdEventListener(AdDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdEvent(AdEvent event) {
        // A display success gives (SUCCESS, FAIL), a click success gives (SUCCESS, SUCCESS), and
        // any other event gives (FAIL, FAIL).
        switch (event) {
        case ADVERTISEMENT_DISPLAY_SUCCESS:
            LoginTaskLauncher.launchAdSplashTask(this.parent.activity,
                    AdvertisementStatus.ADVERTISMENT_STATUS_SUCCESS.getValue(),
                    AdvertisementStatus.ADVERTISMENT_STATUS_FAIL.getValue());
            break;
        case ADVERTISEMENT_CLICK_SUCCESS:
            LoginTaskLauncher.launchAdSplashTask(this.parent.activity,
                    AdvertisementStatus.ADVERTISMENT_STATUS_SUCCESS.getValue(),
                    AdvertisementStatus.ADVERTISMENT_STATUS_SUCCESS.getValue());
            break;
        default:
            LoginTaskLauncher.launchAdSplashTask(this.parent.activity,
                    AdvertisementStatus.ADVERTISMENT_STATUS_FAIL.getValue(),
                    AdvertisementStatus.ADVERTISMENT_STATUS_FAIL.getValue());
        }

        // This runs after every branch, so each event the dialog sends runs the continuation once;
        // a null continuation is skipped.
        if (this.parent.continuation != null)
            this.parent.continuation.cancel();
    }
}
