/*
 * Singleton that runs version checks and the dialogs that follow them. startCheck resets state and
 * asks VersionChecker for data; VersionResultListener fills the version fields and calls the
 * VersionCallback chosen by the public entry points, which then call showUpdateDialog or
 * showLatestDialog. The update dialog either starts UpdateService or, when declined, calls
 * enforceMinVersion, which sets or clears the forceUpdate flag and may force an exit. marketUrl
 * and appVersion are static and shared with UpdateService and later checks.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

public final class VersionUpdater
{
    /** 市场地址 */
    protected static String marketUrl = "";

    /** 当前版本号 */
    protected static String appVersion = "";

    /** 检测标志 */
    public static boolean isChecking = false;

    /** 实例 */
    public static VersionUpdater instance = null;

    /** 回调 */
    protected VersionCallback callback = null;

    /** 更新描述 */
    protected String updateDescription = null;
    
    /** 检测到的版本号 */
    protected String checkedVersion = null;
    
    /** 检测出错的信息 */
    protected String latestVersion = null;
    
    /** 最新版本 */
    protected String newestVersion = "";

    /** 最低版本要求 */
    protected String minVersion = "";

    /** 中止或完成 */
    protected boolean aborted = false;

    /** 构造要显示的Dialog */
    protected Context context = null;

    public static VersionUpdater getInstance()
    {
        if (instance == null)
        {
            instance = new VersionUpdater();
        }
        return instance;
    }

    /**
     * 检测版本更新
     * 
     * @param activity 当前Activity
     */
    public static void checkForUpdate(Activity activity)
    {
        // Null views make ProgressCallback skip all view changes.
        checkForUpdateWithProgress(activity, null, null);
    }

    /**
     * 静默检测版本更新
     * 
     * @param activity 当前Activity
     * @param view 显示视图
     */
    public static void checkForUpdateSilently(Activity activity, ImageView view)
    {
        // No request is started here; the dialog reflects whatever updateDescription an earlier
        // check left, and the callback set here receives the next check's result.
        getInstance().callback = new ActivityCallback(activity, view);
        getInstance().showUpdateDialog(activity, view);
    }

    /**
     * 进度框检测版本更新
     * 
     * @param activity 当前Activity
     * @param viewMore 更多显示视图
     * @param viewSet 设置显示视图
     */
    public static void checkForUpdateWithProgress(Activity activity, ImageView viewMore, ImageView viewSet)
    {
        // 显示进度框
        ProgressDialog progressDialog = UserApp.createProgressDialog(activity);
        progressDialog.setTitle("版本检测");
        progressDialog.setMessage("正在检测版本更新...");
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new ProgressKeyListener(progressDialog));
        progressDialog.show();

        // 启动版本更新，要传入新的监听器
        getInstance().callback = new ProgressCallback(progressDialog, activity, viewMore, viewSet);
        // The callback is replaced before startCheck, so this check's outcome reaches this
        // progress dialog.
        getInstance().startCheck(activity, UserApp.getAppVersion());
    }

    public static void showLatestDialog(Context context)
    {
        AlertDialog.Builder buider = UserApp.createDialogBuilder(context);
        buider.setTitle("版本检测");
        buider.setMessage("已经是最新版本，无需更新！");
        buider.setPositiveButton("确定", new DismissClickListener());
        buider.show();
    }

    private static int compareVersion(String a, String b)
    {
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++)
        {
            long va = i < pa.length ? (long) DateUtils.toDouble(pa[i]) : 0;
            long vb = i < pb.length ? (long) DateUtils.toDouble(pb[i]) : 0;
            if (va != vb)
            {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    void enforceMinVersion(boolean really)
    {
        // Below the minimum the flag is always set; really is false when showUpdateDialog has no
        // result and true from the cancel button, which also shows the exit dialog.
        if (compareVersion(appVersion, minVersion) < 0)
        {
            UserApp.getInstance().putAppInfo("forceUpdate", "1");
            if (really)
            {
                // The exit dialog is built on UserApp's context, the same one ExitClickListener
                // later finishes.
                AlertDialog.Builder builder = UserApp.createDialogBuilder(UserApp.getInstance().getContext());
                builder.setTitle("版本检测");
                builder.setMessage("提示：您的程序版本过旧，无法继续使用，点击“确定”后，程序将自动退出。")
                .setPositiveButton("确定", new ExitClickListener(this)).show();
            }
        }
        else
        {
            UserApp.getInstance().removeAppInfo("forceUpdate");
        }
    }

    public static void recordCheckTime()
    {
        // Stored as milliseconds since the epoch in decimal text.
        UserApp.getInstance().putAppParam("last_check_update_tm",
                Long.toString(System.currentTimeMillis()));
    }

    /**
     * 显示升级窗口
     * 
     * @param context 上下文
     * @param updateView 当前显示的View
     */
    public final void showUpdateDialog(Context context, ImageView updateView)
    {
        // 没有查询到信息，只检查最低版本要求
        if (updateDescription == null)
        {
            enforceMinVersion(false);
        }
        // 查询结果显示
        else
        {
            // Example: a silent check with a view, app 1.2 and minimum 1.0 only shows the view;
            // with minimum 1.5, or with no view, the dialog appears.
            if (updateView == null || compareVersion(appVersion, minVersion) < 0)
            {
                String title = "发现新版本";
                String message = updateDescription;
                // Cleared so one result shows the dialog once; a later call without a new check
                // goes to the branch above.
                updateDescription = null;

                AlertDialog.Builder builder = UserApp.createDialogBuilder(context);

                // show it
                this.context = context;
                builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("立即升级", new UpdateClickListener(this))
                .setNegativeButton("取消", new RetryClickListener(this))
                .show();
            }
            else
            {
                updateView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始检测
     * 
     * @param context 上下文
     * @param currentVer 当前版本
     */
    public final void startCheck(Context context, String currentVer)
    {
        // 赋值保留
        appVersion = currentVer;
        updateDescription = null;
        checkedVersion = currentVer;
        // Must be reset here: ProgressKeyListener sets it and queryVersion reads it, so a stale
        // true would cancel every later check.
        aborted = false;
        // Uses the minimum saved by the last successful check, or "0", so enforcement works before
        // the reply arrives.
        minVersion = UserApp.getInstance().getAppParam("MIN_VERSION", "0");

        PullDownCallback listener = new VersionResultListener(this);

        // 请求版本信息
        VersionChecker.getInstance().requestVersion(context, listener, currentVer);
    }
}
