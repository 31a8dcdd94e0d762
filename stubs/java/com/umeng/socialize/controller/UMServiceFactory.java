// Stand-in for the Umeng social SDK's UMServiceFactory: hands out social services (all sharing one
// config) and opens the share panel. The panel is a plain dialog listing the custom platforms
// added to the config; choosing one calls its click listener with the shared text and media, as
// the real panel would.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

public final class UMServiceFactory {

    private static final SocializeConfig CONFIG = new SocializeConfig();

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService(descriptor, type, CONFIG);
    }

    /** Opens the share panel for the given text and media (media may be null). */
    public static void shareTo(final Activity activity, final String text, final UMediaObject media) {
        final List<CustomPlatform> platforms = CONFIG.getCustomPlatforms();
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CustomPlatform platform = platforms.get(which);
                        if (platform.clickListener != null) {
                            platform.clickListener.onClick(platform, text, media);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
