/*
 * Starts the DRM check for an activity handed in from outside, and reports both outcomes to Unity
 * instead of closing anything. Launch stores the activity in the shared static mainAct. It then
 * calls Drm.check with that activity's package name, the DRM id and the public key. The static
 * callback sends "false" or "true" to GlobalGO's HuaweiOnPayResult.
 */
package com.alvivia.huawei;

import android.app.Activity;
import android.util.Log;

import com.huawei.android.sdk.drm.Drm;
import com.huawei.android.sdk.drm.DrmCheckCallback;
import com.unity3d.player.UnityPlayer;

public class Main {
	private static final String DRM_ID = "YOUR_DRM_ID";
    private static final String DRM_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLSvv41rEJGxvFR6hsFpEahRVbD+J5s3XgwoFGyVPVn5A4G5qmcD5Lf6H/VXVTb4oFf/x1wWNr5Y4JOSgpX1PgOvmNugm1SVQ06EcotSvHmLxBBJnk+05CHSk38+iiZ7BHMoirDeAktXj+s/5XCSfgFjtJ6lXVUQ34gnKFQrpnlQIDAQAB";
	public static Activity mainAct;
    private static UnityPlayer mUnityPlayer;

    public static void Launch(Activity mainActivity) {
        Log.d("Unity - android", "Launch new: " + mainActivity);
        mainAct = mainActivity;

    	Drm.check(mainAct, mainAct.getPackageName(), DRM_ID, DRM_PUBLIC_KEY, new MyDrmCheckCallback());
    }

    private static class MyDrmCheckCallback implements DrmCheckCallback {

    	@Override
        public void onCheckFailed() {
        	Log.d("Unity - huawei", "oncheck fail");
        	// Unlike the activity-based check, a failure goes to Unity as "false", so the game
        	// decides how to react.
        	mUnityPlayer.UnitySendMessage("GlobalGO", "HuaweiOnPayResult", "false");
        }

        @Override
        public void onCheckSuccess() {
        	Log.d("Unity - huawei", "oncheck success");
        	mUnityPlayer.UnitySendMessage("GlobalGO", "HuaweiOnPayResult", "true");
		}

    }

}
