/*
 * Static helpers for the separate payment plugin app: checking that it is installed at a minimum
 * version, copying its bundled APK out of the assets and opening the system installer for it, and
 * starting its entry activity with the charge data. WeixinPayView calls isPluginInstalled first
 * and then either launches the payment or offers installation.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.peldevik.sdk.utils.ResUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WeixinPayUtil {

	private static String packageName = "com.peldevik.weixin.pay";

	private static String altPackageName = "com.shengliyouxi.weixin.pay";

	private static String entryActivityName = "com.peldevik.weixin.pay.wxapi.WXPayEntryActivity";
	private static String chargeKey = "weixin";

	public static void launchPay(Activity activity, WeixinCharge chargeResp) {
		// The component is the plugin package plus ".wxapi.WXPayEntryActivity", the same name as
		// entryActivityName; the charge travels as a Parcelable under chargeKey and the action is
		// set to the alternate package name.
		ComponentName componentName = new ComponentName(packageName, packageName
				+ ".wxapi.WXPayEntryActivity");

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable(chargeKey, chargeResp);

		intent.putExtras(bundle);
		intent.setComponent(componentName);
		intent.setAction(altPackageName);

		activity.startActivity(intent);
	}

	public static boolean isPluginInstalled(Context context) {
		boolean isSame = false;

		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
		// Scans every installed package; only a name match whose versionCode is at or above the
		// number in the slyx_wxapk_version string counts, so an older install returns false.
		for (int i = 0; i < packageInfos.size(); i++) {
			if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
				// parseInt throws if that string resource is not an integer.
				if (packageInfos.get(i).versionCode >= Integer.parseInt(context.getResources().getString(
						ResUtil.getStringId(context, "slyx_wxapk_version")))) {
					isSame = true;
					break;
				}
			}
		}

		return isSame;
	}

	public static boolean copyAssetToFile(Context context, String assetName, String targetName) {
		boolean flag = false;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = context.getAssets().open(assetName);
			final File file = new File(targetName);
			file.createNewFile();
			fileOutputStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// Copies in 1024-byte chunks and stops when read returns -1 at the end of the asset.
			while ((byteCount = inputStream.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, byteCount);
			}
			// These streams are closed again in finally; closing an already closed stream has no
			// effect.
			fileOutputStream.close();
			inputStream.close();
			// Reached only after the whole copy succeeded; any IOException leaves the result
			// false.
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != inputStream) {
					inputStream.close();
				}
				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return flag;
	}

	public static void installPlugin(Activity activity) {
		// Kept in the app's own folder, which no other app can write; the installer may only read it.
		String path = activity.getFilesDir().getAbsolutePath() + "/t.apk";
		boolean flag = copyAssetToFile(activity, "slyx_weixin_plug.apk", path);
		// The installer is opened only after a successful copy.
		if (flag) {
			// Grants read access to all users, which the system installer needs to open the file.
			new File(path).setReadable(true, false);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}

	}
}
