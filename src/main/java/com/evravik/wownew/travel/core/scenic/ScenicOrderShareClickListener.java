/*
 * When the share box is checked on click, builds a web-page message and hands a request carrying
 * it to MyApp's wxApi. The link comes from R.string.wx_share_url, the title from
 * owner.shareContent and the thumbnail from the app logo scaled to 150 by 150. Two checks on wxApi
 * run first, and each of them stops the click with its own toast.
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

/**
 * Click handler on the box itself. CompoundButton toggles before calling this, so checked means
 * the user just checked it and the share is sent. Unchecking does nothing more.
 */
final class ScenicOrderShareClickListener implements View.OnClickListener {
    final ScenicOrderController owner;

    ScenicOrderShareClickListener(ScenicOrderController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.activity.shareCheckBox.isChecked()) {
            com.tencent.mm.sdk.openapi.e mWxApi = MyApp.requireInstance().wxApi;
            // Read at click time and used as the title; the description is always set empty.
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

            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            Resources resources = owner.activity.getResources();
            localWXWebpageObject.webpageUrl = resources
                    .getString(R.string.wx_share_url);
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(
                    localWXWebpageObject);
            localWXMediaMessage.title = shareContent;
            localWXMediaMessage.description = "";
            // The logo is decoded anew on every share and is only needed long enough to make the
            // thumbnail.
            Bitmap localBitmap = BitmapFactory.decodeResource(resources,
                    R.drawable.ic_logo);
            // Scaled to exactly 150 by 150 with filtering, whatever the logo's aspect ratio, so a
            // non-square logo is stretched to fit.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(localBitmap, 150, 150, true);
            // The full-size bitmap is recycled once the scaled copy exists and must not be used
            // after this.
            localBitmap.recycle();
            // 封装图片
            localWXMediaMessage.thumbData = com.tencent.mm.sdk.platformtools.o.a(thumbBmp);
            com.tencent.mm.sdk.openapi.j localReq = new com.tencent.mm.sdk.openapi.j();
            // Appending the current time in milliseconds makes this value differ on each click.
            localReq.a = String.valueOf("webpage")
                    + String.valueOf(System.currentTimeMillis());
            localReq.b = localWXMediaMessage;
            localReq.c = 1;
            mWxApi.a(localReq);
        }
    }
}
