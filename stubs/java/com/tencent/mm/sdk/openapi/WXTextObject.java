// Stand-in for the WeChat SDK's WXTextObject: the text content of a message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.MediaObject {

    public String text;

    public WXTextObject() {
    }
}
