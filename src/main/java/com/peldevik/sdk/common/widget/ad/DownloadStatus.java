/*
 * The outcomes of an ImageLoader download, passed to ImageDownloadListener together with the
 * bitmap.
 */
package com.peldevik.sdk.common.widget.ad;

public enum DownloadStatus {
    DOWNLOAD_SUCCESS, DOWNLOAD_FAIL, DOWNLOAD_CANCEL
}
