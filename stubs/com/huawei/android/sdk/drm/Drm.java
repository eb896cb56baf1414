// Stand-in for the Huawei DRM SDK's licence check (com.huawei.android.sdk.drm.Drm). The real check
// needs Huawei's licence server; this stand-in always refuses.
package com.huawei.android.sdk.drm;

import android.app.Activity;

public class Drm {
    public static void check(Activity activity, String packageName, String drmId, String publicKey,
            DrmCheckCallback callback) {
        callback.onCheckFailed();
    }
}
