/*
 * Shows one shared, non-cancelable loading dialog whose image cycles through four frames.
 * createDialog inflates the view and keeps its ImageView in image. It also schedules a
 * FrameTimerTask every 500 ms, which advances frameIndex and posts it to the main-looper handler
 * that sets the frame as background. All state is static, so a new createDialog first dismisses a
 * visible earlier dialog. dismiss stops the timer and drops the dialog. cancel sets showing and
 * cancels the request for pendingUrl.
 */
package com.evravik.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.AppStyles;
import com.evravik.autotraffic.common.AppViewIds;
import com.evravik.autotraffic.common.DrawableRes;
import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.core.request.CleanupManager;

import java.util.Timer;

/**
 * 加载等待提示框
 */
public final class LoadingDialog {


    static int[] frameIds = new int[]{
            DrawableRes.loadingFrame1, DrawableRes.loadingFrame2,
            DrawableRes.loadingFrame3, DrawableRes.loadingFrame4};// 帧动画数组

    static ImageView image = null;// 矩形框背景变量
    static int frameIndex = 0;// 帧动画索引
    static Handler handler = new AnimationHandler();// 消息处理器
    /**
     * Set true only by cancel, and reset to false by createDialog and dismiss; RequestTask2 throws
     * a cancel exception after parsing when it is true.
     */
    public static boolean showing = false;
    private static Timer timer = null;
    private static Dialog dialog = null;

    public static String pendingUrl = null;

    public static Dialog createDialog(Context context, boolean show) {
        showing = false;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, AppStyles.loadingDialogStyle);
        dialog.setCancelable(false);

        RelativeLayout view = (RelativeLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                LayoutIds2.loadingDialog, null);

        // 获取类型实例代表图片
        image = (ImageView) view.findViewById(AppViewIds.loadingImage);

        // 启动定时器动画
        if (timer == null) {
            // An existing timer is reused, so each createDialog without an intervening dismiss
            // adds another FrameTimerTask to it.
            timer = new Timer();
        }

        // 定时任务改变帧数组索引frameIndex并发送消息
        timer.scheduleAtFixedRate(new FrameTimerTask(), 0, 500);// 0毫秒延时后每隔500毫秒执行一次，不断发送消息

        //将该dialog屏幕居中，修改重力
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();// 获取布局参数
        lp.gravity = Gravity.CENTER;// 在窗口正中央显示
        dialog.onWindowAttributesChanged(lp);// 重新设置窗口属性生效

        // 设置矩形框视图
        dialog.setContentView(view);

        // 截获返回键，并取消网络请求
        dialog.setOnKeyListener(new BackKeyListener());

        if (show) {
            dialog.show();
        }

        return dialog;
    }

    public static void dismiss() {

        showing = false;

        // 当矩形框取消时，清除定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The reference is cleared only when the dialog was visible, so a hidden dialog stays
        // available to resume.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }

    public static void show(Context context) {
        createDialog(context, true);
    }

    /**
     * Shows the last created dialog again if it exists and is hidden; it never creates one.
     */
    public static void resume() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 标记取消，并取消待处理的请求
     */
    public static void cancel() {
        showing = true;

        // pendingUrl holds the URL most recently built by RequestTask2.fetch.
        if (pendingUrl != null) {
            CleanupManager.cancel(pendingUrl);
        }
    }

}
