// Stand-in for the LY channel platform's user plug-in base (com.ly.sdk.LYUserAdapter). A plug-in
// has a constructor (Activity); LYSDK makes it by name from ly_plugins.properties (key "user").
package com.ly.sdk;

public abstract class LYUserAdapter {
    public abstract boolean isSupportMethod(String methodName);

    public abstract void login();

    public abstract void exit();
}
