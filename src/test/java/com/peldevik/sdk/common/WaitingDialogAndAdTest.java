package com.peldevik.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldevik.sdk.common.dialog.DialogUtil;
import com.peldevik.sdk.common.widget.ad.AdDialog;
import com.peldevik.sdk.common.widget.ad.AdEvent;
import com.peldevik.sdk.common.widget.ad.DownloadStatus;
import com.peldevik.sdk.common.widget.ad.ImageLoader;
import com.peldevik.sdk.utils.ResUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaitingDialogAndAdTest {
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    private HttpServer server;
    private String base;
    private Activity activity;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Bitmap load(String path) throws InterruptedException {
        final Bitmap[] bitmap = new Bitmap[1];
        new ImageLoader().loadImage(activity, base + path, (status, b) -> {
            events.add(status);
            bitmap[0] = b;
        });
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return bitmap[0];
    }

    @Test
    public void waitingDialogShowsSpinnerAndDismisses() {
        Dialog dialog = DialogUtil.showWaitingDialog(activity);
        assertTrue(dialog.isShowing());
        ImageView img = dialog.findViewById(ResUtil.getId(activity, "slyx_waiting_img"));
        assertNotNull(img.getAnimation());
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());
        DialogUtil.dismissDialog(dialog);
        assertFalse(dialog.isShowing());
        DialogUtil.dismissDialog(null);

        Dialog cancelable = DialogUtil.showWaitingDialog(activity, d -> events.add("cancelled"));
        cancelable.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelable.isShowing());
        assertEquals("[cancelled]", events.toString());
    }

    @Test
    public void adImageIsFetchedShownAndReportsClickAndDisplay() throws Exception {
        Bitmap bitmap = load("/ad.png");
        assertEquals("[DOWNLOAD_SUCCESS]", events.toString());
        assertNotNull(bitmap);

        List<AdEvent> ad = new ArrayList<>();
        AdDialog clicked = new AdDialog(activity, ad::add, bitmap, "http://ad.example/page");
        clicked.show();
        ViewGroup content = clicked.findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        assertEquals(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        image.performClick();
        assertFalse(clicked.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://ad.example/page", opened.getDataString());

        AdDialog watched = new AdDialog(activity, ad::add, bitmap, "http://ad.example/page");
        watched.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(watched.isShowing());

        AdDialog closed = new AdDialog(activity, ad::add, bitmap, null);
        closed.show();
        closed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closed.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[ADVERTISEMENT_CLICK_SUCCESS, ADVERTISEMENT_DISPLAY_SUCCESS, ADVERTISEMENT_CLOSE]",
                ad.toString());
    }

    @Test
    public void failedDownloadReportsFail() throws Exception {
        assertNull(load("/missing.png"));
        assertEquals("[" + DownloadStatus.DOWNLOAD_FAIL + "]", events.toString());
    }
}
