// Stand-in for the Umeng social SDK's UMediaObject: media attached to a share (its type and bytes).
package com.umeng.socialize.media;

public interface UMediaObject {

    MediaType getMediaType();

    byte[] toByte();

    enum MediaType {
        IMAGE
    }
}
