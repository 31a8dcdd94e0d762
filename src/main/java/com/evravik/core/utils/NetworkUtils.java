/*
 * Static helpers built around the active connection from ConnectivityManager, plus helpers for
 * screen metrics, drawables and URL text. getNetworkType and getApnName each fetch the active
 * network again, so a call made during a network change may see two different states.
 */
package com.evravik.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Network state, URL, screen and drawable helpers.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The shared lookup; null means no service or no active network, and every caller treats that
     * as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * "WIFI" on Wi-Fi, the APN name (e.g. "cmnet") or type name on a mobile network, "" with no
     * network; never null.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "";
        }
        // Wi-Fi is checked by type before any APN lookup, and getApnName also returns "" for
        // Wi-Fi.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String apn = getApnName(context);
        // Falls back to the type name, such as "MOBILE", when no APN is found; String.valueOf
        // turns a null name into "null".
        return apn.length() > 0 ? apn : String.valueOf(info.getTypeName());
    }

    /**
     * The mobile APN name in lower case ("cmwap", "cmnet" ...), "" when there is none.
     */
    public static String getApnName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // On mobile networks getExtraInfo holds the APN; a null there returns "" instead of
        // failing in toLowerCase.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI || info.getExtraInfo() == null) {
            return "";
        }
        return info.getExtraInfo().toLowerCase();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting reports false.
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Renders the drawable into a bitmap of its intrinsic size (1x1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is returned as the same object, so drawing on it also
            // changes the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain color, report -1, which Math.max
        // raises to 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into its old or empty bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String urlEncode(String value, String encoding) {
        try {
            return URLEncoder.encode(value, encoding);
        } catch (UnsupportedEncodingException e) {
            // Wraps the checked encoding exception in an unchecked one, so callers need no try
            // block.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The query after '?' as a mutable map of decoded names to decoded values (an empty map when
     * there is no query).
     */
    public static Map parseQuery(String url) {
        Map params = new HashMap();
        // Only the first '?' starts the query, and a '#' fragment stays in the last value.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // "a&b=" gives a -> "" and b -> ""; "x=1=2" splits at the first '=' into x -> "1=2".
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // A repeated name keeps its last value.
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed escape such as "%zz" makes decode throw, and the raw name and value
                // are stored instead.
                params.put(name, value);
            }
        }
        return params;
    }
}
