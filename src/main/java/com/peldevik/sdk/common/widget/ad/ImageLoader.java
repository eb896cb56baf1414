/*
 * Fetches a bitmap over HTTP on a new plain thread, then moves back to the activity's UI thread to
 * report success, failure or cancellation. loadImage owns the threading, while download is the
 * blocking worker that turns every problem into null. Because of that, the UI-side branch only has
 * to tell apart a finishing activity, a null result and a bitmap.
 */
package com.peldevik.sdk.common.widget.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peldevik.sdk.common.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image off the UI thread and reports it on the UI thread.
 */
public class ImageLoader {

    /**
     * Used for both the connect timeout and the read timeout; when either one expires the call
     * throws and download answers null.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * DOWNLOAD_FAIL when the image can't be had, DOWNLOAD_CANCEL when the activity is finishing by
     * then.
     */
    public void loadImage(final Activity activity, final String url, final ImageDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing is checked first, so a late result for a closing activity is
                        // reported as a cancel even when a bitmap did arrive.
                        if (activity.isFinishing()) {
                            listener.onDownloadResult(DownloadStatus.DOWNLOAD_CANCEL, null);
                        } else if (bitmap == null) {
                            listener.onDownloadResult(DownloadStatus.DOWNLOAD_FAIL, null);
                        } else {
                            listener.onDownloadResult(DownloadStatus.DOWNLOAD_SUCCESS, bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 gives null without reading the body, and the finally block
            // still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // decodeStream answers null for data it can't decode, and the caller treats that as
            // DOWNLOAD_FAIL.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
