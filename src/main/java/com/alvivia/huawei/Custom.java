/*
 * Runs a DRM check as soon as this Unity activity is created. onCreate keeps the saved state, lets
 * the Unity activity initialise, then passes the package name, DRM id and public key to Drm.check
 * along with an inner callback. A failed check closes the activity. A passing check sends "true"
 * to the GlobalGO object's HuaweiOnPayResult method in Unity.
 */
package com.alvivia.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.sdk.drm.Drm;
import com.huawei.android.sdk.drm.DrmCheckCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Custom extends UnityPlayerActivity {
    private Bundle bundle;
    private String DRM_ID = "YOUR_DRM_ID";
    private String DRM_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLSvv41rEJGxvFR6hsFpEahRVbD+J5s3XgwoFGyVPVn5A4G5qmcD5Lf6H/VXVTb4oFf/x1wWNr5Y4JOSgpX1PgOvmNugm1SVQ06EcotSvHmLxBBJnk+05CHSk38+iiZ7BHMoirDeAktXj+s/5XCSfgFjtJ6lXVUQ34gnKFQrpnlQIDAQAB";

    private static UnityPlayer mUnityPlayer;

    public void Continue() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Unity - android", "onCreate Custom");
        bundle = savedInstanceState;

        // The check starts only after the Unity activity has been created, so the callback always
        // acts on a fully created activity.
        super.onCreate(savedInstanceState);
        Log.d("Unity - android", "onCreate called!");

        Drm.check(this, getPackageName(), DRM_ID, DRM_PUBLIC_KEY, new MyDrmCheckCallback(bundle));
    }

    private class MyDrmCheckCallback implements DrmCheckCallback {

        private Bundle bundle;
        private Activity act;

        public MyDrmCheckCallback(Bundle savedInstance) {
            bundle = savedInstance;
        }

        @Override
        public void onCheckFailed() {
            Log.d("Unity - huawei", "oncheck fail");
            // Custom.this reaches the enclosing activity, so a failed check closes it instead of
            // sending a result to Unity.
            Custom.this.finish();

        }

        @Override
        public void onCheckSuccess() {
            Log.d("Unity - huawei", "oncheck success");

            mUnityPlayer.UnitySendMessage("GlobalGO", "HuaweiOnPayResult", "true");
        }

    }


}
