/*
 * Callback for a check started with a progress dialog: each outcome first closes that dialog, then
 * stops if the app is exiting or the activity is finishing. Version data shows both optional image
 * views and the update dialog; no data hides them, records the check time and shows the "already
 * latest" dialog; an error shows a short toast with the message.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;

final class ProgressCallback implements VersionCallback
{
    private final ProgressDialog progressDialog;
    private final Activity activity;
    /**
     * Either view may be null, as checkForUpdate passes null for both; a null view is simply
     * skipped.
     */
    private final ImageView viewMore;
    private final ImageView viewSet;

    ProgressCallback(ProgressDialog progressDialog, Activity activity, ImageView viewMore, ImageView viewSet)
    {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.viewMore = viewMore;
        this.viewSet = viewSet;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onRetry()
     */
    @Override
    public final void onRetry()
    {
        // Dismissing comes before the finishing check, so the dialog is closed even when
        // everything else is skipped.
        progressDialog.dismiss();
        if (UserApp.isExiting()
                || activity.isFinishing())
        {
            return;
        }
        if (viewMore != null)
        {
            viewMore.setVisibility(View.VISIBLE);
        }
        if (viewSet != null)
        {
            viewSet.setVisibility(View.VISIBLE);
        }
        // Passing no view makes showUpdateDialog show the update dialog whenever a description
        // exists, rather than just revealing a view.
        VersionUpdater.getInstance().showUpdateDialog(activity, null);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onError(java.lang.String)
     */
    @Override
    public final void onError(String message)
    {
        progressDialog.dismiss();
        if (UserApp.isExiting()
                || activity.isFinishing())
        {
            return;
        }
        UserApp.showShortToast(activity, "检测版本出错: " + message);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onNoResult()
     */
    @Override
    public final void onNoResult()
    {
        progressDialog.dismiss();
        if (UserApp.isExiting()
                || activity.isFinishing())
        {
            return;
        }
        if (viewMore != null)
        {
            viewMore.setVisibility(View.GONE);
        }
        if (viewSet != null)
        {
            viewSet.setVisibility(View.GONE);
        }
        VersionUpdater.getInstance();
        VersionUpdater.recordCheckTime();
        VersionUpdater.showLatestDialog(activity);
    }
}
