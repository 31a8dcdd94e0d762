/*
 * Handles the upgrade button by clearing the forceUpdate flag and starting UpdateService with the
 * app name and launcher icon in the intent.
 */
package com.evravik.autotraffic.common.version;

import android.content.DialogInterface;
import android.content.Intent;

import com.evravik.autotraffic.common.R;
import com.evravik.core.user.UserApp;

final class UpdateClickListener implements DialogInterface.OnClickListener
{
    final VersionUpdater owner;

    UpdateClickListener(VersionUpdater owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // 清除强制更新标志
        UserApp.getInstance().removeAppInfo("forceUpdate");

        // 创建服务启动请求
        Intent intent = new Intent(owner.context, UpdateService.class);
        // 提供要提示的标题
        intent.putExtra("titleId", 0);
        // 提供程序的名称
        intent.putExtra("appName", owner.context.getString(R.string.app_name));
        // 获取程序的图标
        intent.putExtra("iconResid", R.drawable.ic_launcher);
        // 启动服务
        owner.context.startService(intent);
    }
}
