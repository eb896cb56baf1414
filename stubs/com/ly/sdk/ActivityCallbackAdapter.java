// Stand-in for the LY channel platform's activity lifecycle listener
// (com.ly.sdk.ActivityCallbackAdapter): the plug-in names it only as a field type.
package com.ly.sdk;

public class ActivityCallbackAdapter {
}
