// Part of the stand-in for the LY channel platform (com.ly.sdk): the base of a pay plug-in. A
// plug-in has a constructor (Activity); LYSDK makes it by name from ly_plugins.properties
// (key "pay") and hands it each payment.
package com.ly.sdk;

public abstract class LYPayAdapter {
    public abstract void pay(PayParams params);
}
