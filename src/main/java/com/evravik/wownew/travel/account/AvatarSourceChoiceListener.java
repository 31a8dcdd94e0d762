/*
 * Connects the choice dialog to AvatarPicker. On each choice it reads the picker through the click
 * listener and starts the camera or gallery for a result from picker.infoActivity. The request
 * code returned with that result tells the two sources apart.
 */
package com.evravik.wownew.travel.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.evravik.core.dialog.OnChoiceListener;

/**
 * 选择头像来源：0 拍照（写入picker.imageFile，请求码1），1 选择本地图片（请求码2）。
 * AvatarPicker.onActivityResult crops the result of either; any other index (the cancel
 * footer) does nothing.
 */
final class AvatarSourceChoiceListener implements OnChoiceListener {
    /**
     * The picker is read from this listener at each choice, so the one used is whatever it holds
     * at that moment.
     */
    final AvatarClickListener clickListener;

    AvatarSourceChoiceListener(AvatarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onChoiceSelected(int index) {
        AvatarPicker picker = clickListener.picker;
        switch (index) {
            case 0:
                // The camera writes the full picture to imageFile, which case 1 then crops.
                picker.imageFile.getParentFile().mkdirs();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes to the file and returns no bitmap in
                // the result data.
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.imageFile));
                picker.infoActivity.startActivityForResult(camera, 1);
                break;
            case 1:
                Intent gallery = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK with an image type returns a content URI for the chosen picture in
                // the result data.
                gallery.setType("image/*");
                picker.infoActivity.startActivityForResult(gallery, 2);
                break;
            default:
                break;
        }
    }
}
