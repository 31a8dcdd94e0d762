// Stand-in for the WeChat SDK's bitmap helper (obfuscated name o): a(Bitmap) gives the bitmap's
// bytes, PNG-compressed.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class o {

    private o() {
    }

    /** The bitmap as PNG bytes, or null for null. */
    public static byte[] a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
