// Stand-in for the JPush SDK's JPushInterface: a push-service stand-in. No push ever arrives by
// itself; the ACTION_ and EXTRA_ names are those of the broadcasts a push receiver handles.
// setAliasAndTags remembers the alias and tags and answers code 0 through the callback on the
// main looper; stopPush/resumePush are remembered (isPushStopped).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** An int extra. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final int RESULT_OK = 0;

    private static final Map<Integer, BasicPushNotificationBuilder> builders =
            new ConcurrentHashMap<Integer, BasicPushNotificationBuilder>();
    private static volatile boolean debugMode;
    private static volatile boolean initialized;
    private static volatile boolean pushStopped;
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag here; JPush's init starts its push service.
        initialized = true;
    }

    /**
     * Sets the alias and tags (a null one is left as it was) and answers code 0 with them through
     * the callback, on the main looper.
     */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        }
        if (callback != null) {
            // Always answers code 0, unlike JPush, where the answer comes back from its server and
            // can be an error code.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(RESULT_OK, newAlias, newTags);
                }
            });
        }
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        if (builder != null) {
            builders.put(builderId, builder);
        }
    }

    public static void stopPush(Context context) {
        // Only remembered here; JPush stops its push service itself.
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    /** Whether push was stopped (stopPush) and not resumed since. */
    public static boolean isPushStopped() {
        return pushStopped;
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return alias;
    }

    /** The tags last set (empty if none). */
    public static Set<String> getTags() {
        return tags;
    }
}
