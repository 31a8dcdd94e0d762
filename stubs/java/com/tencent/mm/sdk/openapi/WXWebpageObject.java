// Stand-in for the WeChat SDK's WXWebpageObject: the web-page link content of a message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.MediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
