// Stand-in for the Umeng social SDK's UMRichMedia: a copy of a share's media object for a share
// message.
package com.umeng.socialize.media;

public class UMRichMedia implements UMediaObject {

    private final MediaType mediaType;
    private final byte[] bytes;

    private UMRichMedia(MediaType mediaType, byte[] bytes) {
        this.mediaType = mediaType;
        this.bytes = bytes;
    }

    /** The rich-media copy of the given object, or null for null. */
    public static UMRichMedia toUMRichMedia(UMediaObject media) {
        if (media == null) {
            return null;
        }
        if (media instanceof UMRichMedia) {
            return (UMRichMedia) media;
        }
        return new UMRichMedia(media.getMediaType(), media.toByte());
    }

    @Override
    public MediaType getMediaType() {
        return mediaType;
    }

    @Override
    public byte[] toByte() {
        return bytes;
    }
}
