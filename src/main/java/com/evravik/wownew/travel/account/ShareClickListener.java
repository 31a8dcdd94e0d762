/*
 * Shares the presenter's unusedShareContent text to WeChat as a web page link. The text becomes
 * the message title, the app_url string resource becomes the page URL, and a 150x150 copy of the
 * launcher icon becomes the thumbnail. Blank share content stops with a toast before the WeChat
 * API object is touched.
 */
package com.evravik.wownew.travel.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.evravik.wownew.travel.R;

/**
 * 分享
 */
final class ShareClickListener implements View.OnClickListener {
    final TicketDetailPresenter presenter;

    ShareClickListener(TicketDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (this.presenter.unusedShareContent == null || this.presenter.unusedShareContent.equals("")) {
            UserApp.toastShort("暂无分享内容！");
            return;
        }
        UserApp.toastShort("正在启动微信，请稍后！");
        TicketDetailPresenter presenter = this.presenter;
        com.tencent.mm.sdk.openapi.e api = MyApp.requireInstance().wxApi;
        String s = this.presenter.unusedShareContent;
        // Two checks on the API object run in order, each ending with its own toast; only when
        // both pass is the message built and sent.
        if (!api.a()) {
            UserApp.toastShort("你还没有安装微信");
        } else if (!api.b()) {
            UserApp.toastShort("你安装的微信版本不支持当前API");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = presenter.activity.getResources().getString(R.string.app_url);
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = s;
            message.description = "";
            Bitmap bitmap = BitmapFactory.decodeResource(presenter.activity.getResources(), R.drawable.ic_launcher);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // The decoded icon is recycled after scaling because only the 150x150 copy is used
            // from here on.
            bitmap.recycle();
            message.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumb);
            com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
            // The timestamp suffix makes this value differ on each share.
            req.a = ("webpage" + String.valueOf(System.currentTimeMillis()));
            req.b = message;
            req.c = 1;
            api.a(req);
        }
    }
}
