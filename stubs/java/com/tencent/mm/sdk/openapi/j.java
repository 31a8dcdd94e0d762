// Stand-in for the WeChat SDK's send-message request (obfuscated name j): a = transaction,
// b = message, c = scene (0 chat session, 1 timeline).
package com.tencent.mm.sdk.openapi;

public class j {

    public String a;
    public WXMediaMessage b;
    public int c;

    public j() {
    }
}
