// Stand-in for the Umeng social SDK's UMShareMsg: the text and media of a share that is reported.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMRichMedia;

public class UMShareMsg {

    public String text;

    private UMRichMedia mediaData;

    public UMShareMsg() {
    }

    public void setMediaData(UMRichMedia mediaData) {
        this.mediaData = mediaData;
    }
}
