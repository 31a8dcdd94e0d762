/*
 * When the share row is tapped, this unchecks the share box if it is checked. If it is unchecked,
 * it checks the box and sends a webpage share built with the WeChat SDK classes. The message title
 * comes from the controller's shareContent, and its link comes from the wx_share_url string
 * resource. The thumbnail is the app logo scaled to 150 by 150, and the request goes through the
 * app-wide API object held by MyApp.
 */
package com.evravik.wownew.travel.core.scenic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

final class ShareCheckClickListener implements View.OnClickListener {
    final ScenicOrderController owner;

    ShareCheckClickListener(ScenicOrderController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Unchecking only changes the box and sends nothing.
        if (owner.activity.shareCheckBox.isChecked()) {
            owner.activity.shareCheckBox.setChecked(false);
        } else {
            // The box is checked before the two checks below, so it stays checked even when one of
            // them returns early and nothing is sent.
            owner.activity.shareCheckBox.setChecked(true);
            com.tencent.mm.sdk.openapi.e mWxApi = MyApp.requireInstance().wxApi;
            String shareContent = owner.shareContent;

            // 未安装微信或版本不支持时给出提示
            if (!mWxApi.a()) {
                UserApp.toastShort("你还没有安装微信");
                return;
            }

            if (!mWxApi.b()) {
                UserApp.toastShort("你安装的微信版本不支持当前API");
                return;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            Resources r = owner.activity.getResources();
            webpage.webpageUrl = r.getString(R.string.wx_share_url);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareContent;
            msg.description = "";
            // Only the scaled copy is used after this, so the full-size logo bitmap is recycled
            // right away. The thumbnail itself is not recycled here.
            Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.ic_logo);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            // 封装图片
            msg.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);
            com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
            // This value is "webpage" followed by the current time in milliseconds, so it changes
            // with every tap.
            req.a = String.valueOf("webpage")
                    + String.valueOf(System.currentTimeMillis());
            req.b = msg;
            req.c = 1;
            mWxApi.a(req);
        }
    }
}
