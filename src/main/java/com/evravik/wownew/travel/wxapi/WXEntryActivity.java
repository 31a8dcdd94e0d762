/*
 * Activity that hands its launch intent to MyApp's wxApi with itself as the callback; in the
 * callback it records the outcome in AppFlags, may show a toast and finishes.
 */
package com.evravik.wownew.travel.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.main.MyApp;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.f;

public class WXEntryActivity extends Activity implements f {

    @Override
    public final void a(b resp) {
        Log.d("", "微信返回：" + resp.a);
        String result;
        // resp.a selects the outcome: 0 sets flagOne with a success text, -2 sets flagThree with
        // no text, -4 and any other value clear flagOne with a failure text.
        switch (resp.a) {
            case 0:
                AppFlags.flagOne = true;
                result = "微信分享成功！";
                break;
            case -2:
                AppFlags.flagThree = true;
                result = null;
                break;
            case -4:
                AppFlags.flagOne = false;
                result = "认证被否决！";
                break;
            default:
                AppFlags.flagOne = false;
                result = "微信分享失败！";
                break;
        }
        // The toast is skipped when there is no text, or when a CreateOrderActivity is registered
        // in activityMap and is not finishing.
        if (result != null && (MyApp.requireInstance().activityMap.get("CreateOrderActivity") == null || ((Activity) MyApp.requireInstance().activityMap.get("CreateOrderActivity")).isFinishing())) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        // Finishes in every case, so the activity does not stay on screen after the callback.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.requireInstance().wxApi.a(this.getIntent(), this);
    }

}
