// Stand-in for the WeChat SDK's event handler (obfuscated name f): a(b) receives a response
// handed over by e.a(Intent, f).
package com.tencent.mm.sdk.openapi;

public interface f {

    void a(b response);
}
