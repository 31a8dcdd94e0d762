/*
 * Image loader for Html.fromHtml, built with the message detail activity. It treats each img
 * source as a URL, reads it with a blocking stream and decodes a Drawable sized to the image's own
 * pixels.
 */
package com.evravik.autotraffic.common.account;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.net.URL;

final class HtmlImageGetter implements Html.ImageGetter {
    final MyDetailMessageActivity activity;

    HtmlImageGetter(MyDetailMessageActivity myDetailMessageActivity) {
        super();
        this.activity = myDetailMessageActivity;
    }

    @Override
    public final Drawable getDrawable(String source) {
        Drawable drawable = null;
        URL url;
        // A malformed URL, a network error or a failed decode all end in the catch and return
        // null.
        try {
            url = new URL(source);
            drawable = Drawable.createFromStream(url.openStream(), "");
        }
        catch (final Exception e) {
            return drawable;
        }
        if (drawable == null) {
            return null;
        }
        // Bounds must be set or the drawable keeps zero size and draws nothing; here they match
        // the intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }
}
