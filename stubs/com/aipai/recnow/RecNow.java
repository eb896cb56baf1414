// Stand-in for the Aipai screen-recording SDK (com.aipai.recnow.RecNow). It records nothing; it
// keeps the toolbar's state: the toolbar shows only once RecNow is initialised and it is enabled.
package com.aipai.recnow;

import android.app.Application;

public class RecNow {
    private static Application application;
    private static boolean toolbarEnabled;
    private static boolean toolbarShown;

    public static void initializeWithApplication(Application app) {
        application = app;
    }

    public static void enableToolbar() {
        toolbarEnabled = true;
    }

    public static void showToolbar() {
        toolbarShown = application != null && toolbarEnabled;
    }

    public static void hideToolbar() {
        toolbarShown = false;
    }

    public static boolean isToolbarShown() {
        return toolbarShown;
    }
}
