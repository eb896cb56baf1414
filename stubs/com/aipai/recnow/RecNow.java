// Stand-in for aipai's com.aipai.recnow.RecNow (a screen-recording SDK with a floating toolbar): it
// only keeps whether it was initialised and whether its toolbar is enabled and shown.
package com.aipai.recnow;

import android.app.Application;

public class RecNow {
    public static Application application = null;
    public static boolean toolbarEnabled = false;
    public static boolean toolbarShown = false;

    public static void initializeWithApplication(Application app) {
        application = app;
    }

    public static void enableToolbar() {
        toolbarEnabled = true;
    }

    public static void showToolbar() {
        toolbarShown = toolbarEnabled;
    }

    public static void hideToolbar() {
        toolbarShown = false;
    }
}
