// Stand-in for the LY channel platform's login token (com.ly.sdk.verify.UToken): the game reads
// nothing from it, so it has no members.
package com.ly.sdk.verify;

public class UToken {
}
