/*
 * Builds implicit intents to view a URL or share plain text, and starts them from any context.
 */
package com.evravik.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a link or a text to the apps that open or share it.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void share(Context context, String chooserTitle, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser carries NEW_TASK rather than the inner intent, because the chooser is what
        // is started.
        Intent chooser = Intent.createChooser(intent, chooserTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
