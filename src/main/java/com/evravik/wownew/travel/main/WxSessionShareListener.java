/*
 * Click handler for the WeChat session custom platform registered in MyApp.onCreate. It calls
 * wxApi.a() and then wxApi.b(), showing a toast and stopping when either returns false, then
 * builds a message whose form depends on app.level: level 1 sends the configured share URL with
 * the title and a thumbnail from the push icon, level 2 sends the title as text with an optional
 * 150 by 150 thumbnail taken from an image media object. Only when wxApi accepts the request is
 * the share reported to analytics under "wxsession".
 */
package com.evravik.wownew.travel.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

final class WxSessionShareListener implements
        SocializeListeners.OnCustomPlatformClickListener {

    final MyApp app;

    WxSessionShareListener(MyApp myApp) {
        this.app = myApp;
    }

    @Override
    public final void onClick(final CustomPlatform customPlatform, final String title,
                              final UMediaObject uMediaObject) {
        boolean success = false;
        if (!this.app.wxApi.a()) {
            UserApp.toastShort("你还没有安装微信");
        } else if (!this.app.wxApi.b()) {
            UserApp.toastShort("你安装的微信版本不支持当前API");
        } else {
            // Levels other than 1 and 2 leave success false, so nothing is sent and nothing is
            // reported.
            if (this.app.level == 1) {
                WXWebpageObject pageObj = new WXWebpageObject();
                pageObj.webpageUrl = this.app.shareUrl;
                WXMediaMessage msgMedia = new WXMediaMessage(pageObj);
                msgMedia.title = title;
                msgMedia.description = "";
                Bitmap thumb = BitmapFactory.decodeResource(this.app.getResources(),
                        R.drawable.jpush_notification_icon);
                msgMedia.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb);
                com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
                // req.a gets "webpage" followed by the current millis, e.g. "webpage12345"; the
                // text branch below uses the millis alone.
                req.a = MyApp.appendTimestamp("webpage");
                req.b = msgMedia;
                // This value and the "wxsession" label are the only differences from
                // WxTimelineShareListener, which sets 1 here.
                req.c = 0;
                success = this.app.wxApi.a(req);
            } else if (this.app.level == 2) {
                WXTextObject textObj = new WXTextObject();
                textObj.text = title;
                WXMediaMessage msg = new WXMediaMessage(textObj);
                msg.mediaObject = textObj;
                msg.description = title;
                // A thumbnail is added only for image media whose bytes are not null; otherwise
                // the text is sent without one.
                if (uMediaObject != null && uMediaObject.getMediaType() == UMediaObject.MediaType.IMAGE) {
                    byte[] bs = uMediaObject.toByte();
                    if (bs != null) {
                        Bitmap originBmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                        // Scaled to exactly 150 by 150 with filtering and no regard for aspect
                        // ratio, e.g. a 600 by 300 image is squeezed to 150 by 150.
                        Bitmap thumb = Bitmap.createScaledBitmap(originBmp, 150, 150, true);
                        // The full-size bitmap is recycled once the scaled copy exists, so only
                        // thumb may be used after this line.
                        originBmp.recycle();
                        msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb);
                    }
                }
                com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
                req.a = MyApp.appendTimestamp(null);
                req.b = msg;
                req.c = 0;
                success = this.app.wxApi.a(req);
            }
            // The report uses the ANALYTICS request type under the same service name as the SOCIAL
            // service that registered the platforms, and posts through MyApp.instance2 rather than
            // a passed context.
            if (success) {
                UMSocialService socialService = UMServiceFactory
                        .getUMSocialService(this.app.socialServiceName,
                                RequestType.ANALYTICS);
                UMShareMsg uMShareMsg = new UMShareMsg();
                // Both the title and the original media object are attached, so the report carries
                // the same content that was shared.
                uMShareMsg.text = title;
                uMShareMsg.setMediaData(UMRichMedia.toUMRichMedia(uMediaObject));
                socialService.postShareByCustomPlatform(MyApp.instance2,
                        null, "wxsession", uMShareMsg,
                        null);
            }
        }
    }
}
