// Stand-in for the LY channel platform's plug-in settings (com.ly.sdk.SDKParams): the plug-ins are
// handed one and read nothing from it, so it has no members.
package com.ly.sdk;

public class SDKParams {
}
