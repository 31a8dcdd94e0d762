/*
 * Traveler profile screen on top of a shared info activity. AvatarPicker is set up in onCreate and
 * receives each onActivityResult after the base class. After a save that uploaded a new image, the
 * old avatar URL is removed from the ImageLoader memory cache and the traveler disk cache, so
 * AccountActivity's memory and disk lookups for that URL miss.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.utils.DiskCache;
import com.evravik.core.widget.CircularImage;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.main.MyApp;

/**
 *
 * 旅客个人信息Activity
 *
 */
public class MyInfoActivity extends com.evravik.autotraffic.common.account.MyInfoActivity {
    private AvatarPicker avatarHelper = new AvatarPicker();

    protected CircularImage avatarView;
    protected RelativeLayout titleLayout;
    protected TextView nameText;

    @Override
    protected final void showSaveSuccess() {
        // Runs only when the base class flagged an upload and the picker holds a URL.
        if (this.uploadImage && this.avatarHelper.headPhotoUrl != null) { // 如果使用了新的图片
            MyApp.logDebug2("执行删除头像图片操作");
            final MyApp app = MyApp.requireInstance();
            final DiskCache cache = app.travelerCache;
            ImageLoader.cache.remove(this.avatarHelper.headPhotoUrl);
            // The disk file name comes from DiskCache.toFileName on the URL and is joined to the
            // cache directory to give the full path.
            final String fileName = DiskCache.toFileName(this.avatarHelper.headPhotoUrl);
            cache.delete(cache.getCacheDir(), cache.getCacheDir() + fileName);
        }
        super.showSaveSuccess();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The base class handles the result first, then the avatar picker.
        super.onActivityResult(requestCode, resultCode, data);
        this.avatarHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.avatarView = (CircularImage) findViewById(R.id.avatarView);
        this.titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        this.nameText = (TextView) findViewById(R.id.nameText);
        this.avatarLayout.setOnClickListener(new ResetPasswordClickListener(this ));
        this.avatarHelper.init(this);
    }
}
