/*
 * Broadcast receiver for JPush intents: onReceive logs each intent's action and extras, then
 * branches on the action. Registration, unregistration and notification-received actions are only
 * logged. A custom message containing the marker text replaces the app's server address. Tapping a
 * notification opens the message screen when the user is logged in, or the login screen otherwise.
 */
package com.evravik.wownew.travel.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.account.LoginActivity;

/**
 * 自定义接收器
 * 
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Builds one line per extra; the notification id is read with getInt because it is stored as
     * an int, while every other key goes through getString, so a non-string extra prints as null.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            
            // The new address is everything after the first occurrence of the marker, with
            // anything up to and including the first "//" cut away. For example, text after the
            // marker of "ab//cd" becomes "cd", and "cd" stays "cd".
            String interfaceStr = "new_service_addr_interface:";
            if (msg.indexOf(interfaceStr) >= 0) {
                String serverAddr = msg.substring(msg.indexOf(interfaceStr) + interfaceStr.length());
                if (serverAddr.indexOf("//") >= 0) {
                    serverAddr = serverAddr.substring(serverAddr.indexOf("//") + 2);
                }
                // Only a message containing the marker changes the server address; any other
                // custom message is just logged.
                UserApp.setServerAddr(serverAddr);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("MyReceiver", "接收到推送下来的通知");
            Log.d("MyReceiver", "接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("MyReceiver", "用户点击打开了通知");

            UserApp app = UserApp.getInstance();
            if (app.isLoggedIn()) {
                //打开自定义的Activity
                Intent i = new Intent(context, MyMessageActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the context here belongs to the
                // receiver, not to an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                //打开自定义的Activity
                Intent i = new Intent(context, LoginActivity.class);
                // appFinish is passed as the string "true", not as a boolean extra.
                i.putExtra("appFinish","true");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

}
