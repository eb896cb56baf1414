// Stand-in for the QQ Connect SDK's com.tencent.connect.auth.QQAuth: the SDK names it only as a
// field type, so it has no members.
package com.tencent.connect.auth;

public class QQAuth {
}
