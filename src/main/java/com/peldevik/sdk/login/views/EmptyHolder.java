/*
 * A package-private class with no fields, constructors or methods.
 */
package com.peldevik.sdk.login.views;

class EmptyHolder {
}
