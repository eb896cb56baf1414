/*
 * Captures views into bitmaps and reads and writes files on external storage. captureView draws a
 * view onto a display-sized bitmap, and saveScreenshotToGallery saves that bitmap as a PNG. The
 * file helpers build each path by appending filePath to the external storage root and then
 * fileName, so filePath must start with a slash. A file already at the target is deleted and
 * recreated, and caught failures end in a null or false result.
 */
package com.peldevik.sdk.login.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.peldevik.sdk.common.util.DeviceUtil;
import com.peldevik.sdk.common.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/***
 * 屏幕截图工具类
 */
public class ScreenshotUtil {

	/**
	 * 屏幕截图(View.draw()方式)
	 */
	public static Bitmap captureView(Activity activity, View view, boolean keepConetentView) {
        if(view == null) {
            return null;
      }
      // The view measures with no size limit, but the bitmap below is sized from the display, not
      // from these measured sizes.
      view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int screenH=activity.getWindowManager().getDefaultDisplay().getHeight();
      // ARGB_4444 uses two bytes a pixel, e.g. 1080 by 1920 needs about 4 MB; content beyond the
      // display bounds is cut off.
      Bitmap bmp = Bitmap.createBitmap(activity.getWindowManager().getDefaultDisplay().getWidth(), screenH, Bitmap.Config.ARGB_4444);
      Canvas canvas = new Canvas(bmp);
      //绘制背景view的内容
      canvas.translate(-view.getScrollX(), -view.getScrollY());
      // The negative shift by the scroll offsets puts the scrolled-to content at the bitmap
      // origin, e.g. scrollY 200 maps content row 200 to row 0.
      view.draw(canvas);

      return bmp;
	}

    /**
     * 屏幕截图(View.getDrawingCache()方式)
     */
    public static Bitmap captureDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the view out at 0,0 with its measured size, which changes the bounds of a view
        // already on screen.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Can be null, e.g. when the view is too large for a drawing cache.
        return view.getDrawingCache();
    }
	
	/**
	 * 将InputStream读到SD卡
	 * @param is
	 * @param filePath 如“/cmge/appname/screenshot”
	 * @param fileName 如“test.png”
	 * @return
	 */
	public static File saveStreamToExternal(InputStream is, String filePath, String fileName) {
		// Holds the written File on success; stays null when storage is not mounted or any step
		// throws.
		File result = null;
		
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return result;
		}
		
		// e.g. filePath "/app/shots" and fileName "a.png" give <storage root>/app/shots/a.png.
		File mFile = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
		
		try {
			File fileParent = mFile.getParentFile();
			if (!fileParent.exists()) {
				fileParent.mkdirs(); // 过程中将会使用到外存或SD卡等文件读写权限
			}
			
			// An existing file is deleted first, so each call replaces it rather than appending.
			if (mFile.exists()) {
				mFile.delete();
			}
			
			mFile.createNewFile();
			
			InputStream mInputStream = is;
			byte[] buf = new byte[4096];
			int len;
			BufferedInputStream mBis = new BufferedInputStream(mInputStream);
			BufferedOutputStream mBos = new BufferedOutputStream(new FileOutputStream(mFile));
			// Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
			while((len = mBis.read(buf, 0, buf.length)) != -1) {
				mBos.write(buf, 0, len);
			}
			mBos.flush();
			
			// Closing the buffered input also closes the caller's stream is.
			mBis.close();
			mBos.close();
			result = mFile;
			
		} catch (Exception e) {
			// The message is logged and any partly written file is deleted before null is
			// returned.
			Logger.error(e.getLocalizedMessage());
			if (mFile.exists()) {
				mFile.delete();
			}
		}
		
		return result;
	}
	
	/**
	 * 在SD卡创建文件，返回其OutputStream
	 * @param filePath 如“/cmge/appname/screenshot”
	 * @param fileName 如“test.png”
	 * @return
	 */
	public static OutputStream openExternalOutputStream(Context context, String filePath, String fileName) {
        // The caller owns the returned stream and must close it; null means no
        // WRITE_EXTERNAL_STORAGE permission, unmounted storage or a failed create.
        BufferedOutputStream mBos = null;

        if (!DeviceUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return mBos;
        }

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return mBos;
        }
        try {
            File mFile = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
            File fileParent = mFile.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs(); // 过程中将会使用到外存或SD卡等文件读写权限
            }
            if (mFile.exists()) {
                mFile.delete();
            }
            mFile.createNewFile();
            mBos = new BufferedOutputStream(new FileOutputStream(mFile));
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
        return mBos;
	}

    /**
     * 从url地址获取文件名，如“http://host.example/t.png”取得“t.png”并返回
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url) {
        String result = null;
        try {
            URL mUrl = new URL(url);
            File mFile = new File(mUrl.getFile());
            result = mFile.getName();
        } catch (MalformedURLException ignored) {}
        return result;
    }

    /**
     * 将当前屏保存到相册
     * @param contentView
     * @return
     */
    public static boolean saveScreenshotToGallery(Activity activity, View contentView) {

        if (!DeviceUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        boolean result = false;
        Bitmap mBitmap = ScreenshotUtil.captureView(activity, contentView, true);
        if (mBitmap == null) {
            return result;
        }

        // Storage is checked again here; if it is not mounted no file is written and false is
        // returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否存在储存卡
             String mFilePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
             File mFile = new File(mFilePath);
             if (!mFile.exists()) {
                 mFile.mkdirs();
             }
             // The file name is the app label plus ".png", so each save overwrites the previous
             // screenshot of the same app.
             mFilePath = mFilePath +"/"+ activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()) + ".png";
             File mPngFile = new File(mFilePath);
             try {
                 FileOutputStream out = new FileOutputStream(mPngFile);
                 // PNG is lossless, so the 100 quality has no effect; result is what compress
                 // returns, and an IOException turns it to false.
                 result = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                 out.close();
             } catch (IOException e) {
                 e.printStackTrace();
                 result = false;
             }
        }
        return result;
    }

    /**
     * 判断文件是否存在
     * @param filePath 如“/cmge/appname/screenshot”
     * @param fileName 如“test.png”
     * @return
     */
    public static boolean isExternalFileExists(String filePath, String fileName) {
        // Same path rule as the write helpers, without a mount check.
        File mFile = new File(Environment.getExternalStorageDirectory().toString() + filePath, fileName);
        return mFile.exists();
    }
    /**
     * 从View的绘图缓存生成Bitmap，缓存为空时返回null
     */
    private static Bitmap createViewBitmap(View view) {
        // Clearing focus and pressed state keeps those highlights out of the captured image.
        view.clearFocus();
        view.setPressed(false);

        // The cache flag and background color are saved here and put back after the bitmap is
        // taken.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a nonzero background is discarded so the rebuild uses the transparent
        // 0 background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();

        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap mBitmap = Bitmap.createBitmap(cacheBitmap);
        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return mBitmap;
    }

}
