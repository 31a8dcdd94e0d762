// Stand-in for the JPush SDK's BasicPushNotificationBuilder: how a push notification looks
// (status-bar icon, notification flags and defaults); the stand-in only keeps the settings.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
