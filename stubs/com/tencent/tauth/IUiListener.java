// Stand-in for the QQ Connect SDK's sign-in listener (com.tencent.tauth.IUiListener).
package com.tencent.tauth;

public interface IUiListener {
    /** The sign-in's answer: a JSONObject with the user's "openid". */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
