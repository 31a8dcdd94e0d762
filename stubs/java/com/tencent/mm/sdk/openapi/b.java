// Stand-in for the WeChat SDK's response (obfuscated name b): a = errCode (0 done, -2 cancelled by
// the user, -4 denied, other values failed).
package com.tencent.mm.sdk.openapi;

public class b {

    public int a;

    public b() {
    }
}
