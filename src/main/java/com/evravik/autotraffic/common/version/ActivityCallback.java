/*
 * Callback for the silent update check: a version result reopens the update decision, errors are
 * ignored, and a reply without version data only records the check time.
 */
package com.evravik.autotraffic.common.version;

import android.app.Activity;
import android.widget.ImageView;

import com.evravik.core.user.UserApp;

/**
 * Holds the activity and image view that VersionUpdater.checkForUpdateSilently received.
 */
final class ActivityCallback implements VersionCallback
{
    private final Activity activity;
    private final ImageView view;

    ActivityCallback(Activity activity, ImageView view)
    {
        this.activity = activity;
        this.view = view;
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onRetry()
     */
    @Override
    public final void onRetry()
    {
        // The activity may have finished while the request ran; in that case no dialog is shown on
        // it.
        if (!UserApp.isExiting()
                && !activity.isFinishing())
        {
            VersionUpdater.getInstance().showUpdateDialog(activity, view);
        }
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onError(java.lang.String)
     */
    @Override
    public final void onError(String message)
    {
        // do nothing
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.version.VersionCallback#onNoResult()
     */
    @Override
    public final void onNoResult()
    {
        // recordCheckTime is static; the getInstance call only creates the singleton if it is
        // missing.
        VersionUpdater.getInstance();
        VersionUpdater.recordCheckTime();
    }
}
