/*
 * Receives an ImageLoader result, where the status tells whether the bitmap argument can be used.
 */
package com.peldevik.sdk.common.widget.ad;

import android.graphics.Bitmap;

/**
 * Called on the UI thread; the bitmap is null unless the status is DOWNLOAD_SUCCESS.
 */
public interface ImageDownloadListener {
    public void onDownloadResult(DownloadStatus status, Bitmap bitmap);
}
