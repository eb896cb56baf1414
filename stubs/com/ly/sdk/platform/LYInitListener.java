// Stand-in for the LY channel platform's result listener (com.ly.sdk.platform.LYInitListener).
// Codes: init 1 success / 2 failure; login 4 / 5; pay 10 success / 11 failure / 33 cancel /
// 34 unknown; exit 36.
package com.ly.sdk.platform;

import com.ly.sdk.verify.UToken;

public interface LYInitListener {
    void onInitResult(int code, String message);

    void onExit(int code);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onRealNameRegister(int code);

    void onSwitchAccount(UToken token);

    void onPayResult(int code, String message);
}
