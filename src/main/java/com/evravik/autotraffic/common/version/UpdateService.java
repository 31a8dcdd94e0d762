/*
 * Service started by the upgrade button: each start command reads the app name and icon from the
 * intent, builds a no-clear notification with a 0 to 100 progress bar that opens a main-action
 * intent, and hands the download URL to DownloadState. The URL is the market address stored by the
 * last version check, or a fixed path on the app server when that address is blank. All fields are
 * static, so each start replaces the objects built by the previous one.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.core.user.UserApp;

public class UpdateService extends Service
{
    /** 程序名称 */
    static String appName = "";
    /** 运行标志 */
    public static boolean isRunning = false;

    /** 通知管理 */
    static NotificationManager notificationManager = null;

    /** 通知对象 */
    static Notification notification = null;

    /** 跳转的Intent */
    static Intent mainIntent = null;

    /** 挂起的Intent */
    static PendingIntent pendingIntent = null;

    /**
     * 获取地址
     * 
     * @param urlName 地址名称
     * @return 地址
     */
    private static String getServerUrl(String urlName)
    {
        String result = null;

        // Any name other than the two handled here yields null.
        if (urlName.equals("CHECK_UPDATE_URL"))
        {
            result = UserApp.getInstance().getServerUrl() + "autoupdate/termupdate2012.jsp";
        }
        else if (urlName.equals("NEW_VER_DOWNLOAD_URL"))
        {
            // Example: a marketUrl of "   " trims to length 0, so the app server path is used; a
            // non-blank value is returned untrimmed.
            if (VersionUpdater.marketUrl == null || VersionUpdater.marketUrl.trim().length() <= 0)
            {
                result = UserApp.getInstance().getServerUrl() + "autoupdate/autotraffic2012.apk";
            }
            else
            {
                result = VersionUpdater.marketUrl;
            }
        }

        return result;
    }

    /**
     * 在创建服务之后调用的方法，用于返回一个IBinder对象。用于客户端（Activity）与服务（Service）之间的通信
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Service启动时调用，建立下载通知并开始下载新版本
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Android may restart a service with a null intent; that start does no work and only
        // returns the default result.
        if (intent != null)
        {
            // 先建立Context
            Context context = this.getApplicationContext();
            // 取出要提示的程序名称，和程序的图标id等
            appName = intent.getStringExtra("appName");
            // An intent without the icon extra gives an icon id of 0.
            int iconResid = intent.getIntExtra("iconResid", 0);
            // 获取Notification服务
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 新建一个通知
            notification = new Notification();
            // 指定内容视图
            notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds2.notificationLayout);
            // 指定进度条更新的视图对象
            notification.contentView.setProgressBar(ViewIds.downloadProgress, 100, 0, false);
            // 创建一个跳转的Intent
            mainIntent = new Intent(Intent.ACTION_MAIN);
            // 创建一个挂起型Intent
            pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            // 指定通知的标志
            notification.flags = Notification.FLAG_NO_CLEAR;
            // 指定图标
            notification.icon = iconResid;
            // 指定ticker文字
            notification.tickerText = "开始下载";
            // 指定与通知相关的Intent，传递给通知操作系统
            notification.contentIntent = pendingIntent;

            // 开始下载
            if (DownloadState.isValidUrl(getServerUrl("NEW_VER_DOWNLOAD_URL")))
            {
                // Reached only when DownloadState.isValidUrl accepts the chosen URL; the same URL
                // is built again for this call.
                DownloadState.startDownload(context, DownloadState.pending, getServerUrl("NEW_VER_DOWNLOAD_URL"));
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
