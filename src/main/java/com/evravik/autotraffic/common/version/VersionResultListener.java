/*
 * Bridges VersionChecker's PullDownCallback to the VersionCallback set on VersionUpdater: it
 * stores the server's version data on the updater, builds the update text and forwards the
 * outcome.
 */
package com.evravik.autotraffic.common.version;

import com.evravik.autotraffic.common.PullDownCallback;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.DateUtils;

import java.util.Map;

final class VersionResultListener implements PullDownCallback
{
    /**版本检测器*/
    final VersionUpdater owner;
    
    VersionResultListener(VersionUpdater owner)
    {
        this.owner = owner;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.PullDownCallback#onRefresh()
     */
    @Override
    public final void onRefresh()
    {
        // do nothing
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.PullDownCallback#onError(java.lang.String)
     */
    @Override
    public final void onError(String description)
    {
        // The error text is kept in latestVersion before being forwarded.
        owner.latestVersion = description;

        if (owner.callback != null)
        {
            owner.callback.onError(owner.latestVersion);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evravik.autotraffic.common.PullDownCallback#onSuccess(java.util.Map)
     */
    @Override
    public final void onSuccess(Map mapData)
    {
        // A null map comes from a non-success reply code in handleResponse and is reported as no
        // result.
        if (mapData == null)
        {
            if (owner.callback != null)
            {
                owner.callback.onNoResult();
            }
            return;
        }

        // 获取最新版本
        owner.newestVersion = DateUtils.asString(mapData.get("new_version"));
        // Stored in app info so the newest version stays readable outside this check.
        UserApp.getInstance().putAppInfo("NEWEST_VERSION", owner.newestVersion);

        // 获取最低版本
        owner.minVersion = DateUtils.asString(mapData.get("min_version"));
        // Saved as an app param, which startCheck reads back as the minimum at the start of the
        // next check.
        UserApp.getInstance().putAppParam("MIN_VERSION", owner.minVersion);

        // 生成更新描述
        owner.updateDescription =
                "当前版本："
                        + owner.checkedVersion
                        + "\n"
                        + "最新版本："
                        + owner.newestVersion
                        + "\n\n"
                        + DateUtils.asString(mapData.get("description"));
        // 获取更新地址
        VersionUpdater.marketUrl = DateUtils.asString(mapData.get("market_url"));

        // 检测返回
        if (owner.callback != null)
        {
            // No comparison with the current version happens here; any non-null map ends in
            // onRetry. Example: checked "1.0" and newest "1.2" give "当前版本：1.0", a newline,
            // "最新版本：1.2", a blank line, then the description; a non-null updateDescription is what
            // tells showUpdateDialog a result exists.
            owner.callback.onRetry();
        }
    }
}
