// Stand-in for the WeChat SDK's WXMediaMessage: a message to send (title, description, thumbnail
// bytes and its content object: text or web page).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    /** Content of a message: WXTextObject or WXWebpageObject. */
    public interface MediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public MediaObject mediaObject;

    public WXMediaMessage(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
