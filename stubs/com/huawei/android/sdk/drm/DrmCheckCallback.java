// Stand-in for the Huawei DRM SDK's callback interface (com.huawei.android.sdk.drm).
package com.huawei.android.sdk.drm;

public interface DrmCheckCallback {
    void onCheckSuccess();

    void onCheckFailed();
}
