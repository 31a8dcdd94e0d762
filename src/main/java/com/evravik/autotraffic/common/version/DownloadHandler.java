/*
 * Turns download status codes into user feedback: code 3 shows a cancellation toast, code 4 shows
 * the text carried in obj, and code 2 announces success, turns the shared UpdateService
 * notification into a tap-to-install entry and stops UpdateService. Other codes, including the 0
 * and 1 that DownloadThread posts, do nothing here.
 */
package com.evravik.autotraffic.common.version;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.autotraffic.common.ViewIds;
import com.evravik.core.user.UserApp;

final class DownloadHandler extends Handler {
	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 3:
			
			UserApp.showShortToast(DownloadState.context, "下载被取消，请及时更新最新版本！");
			break;
		case 4:
			UserApp.showShortToast(DownloadState.context, message.obj.toString());
			break;
		case 2:
			UserApp.showShortToast(DownloadState.context, "下载成功，文件在autotraffic_download目录下！");
			// The install intent points at DownloadState.file, so the download thread must have
			// set it before posting code 2.
			final Uri uri = Uri.fromFile(DownloadState.file);
			
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			UpdateService.pendingIntent = PendingIntent.getActivity(DownloadState.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			UpdateService.notification.defaults = Notification.DEFAULT_SOUND;
			
			// 为notification设置最新事件信息并发送(显示)到通知栏
			UpdateService.notification.contentView.setTextViewText(ViewIds.notificationProgressText, "下载完成,点击安装。");
			UpdateService.notification.contentIntent = UpdateService.pendingIntent;
			UpdateService.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// Id 0 overwrites the progress notification; FLAG_AUTO_CANCEL clears it once tapped.
			UpdateService.notificationManager.notify(0, UpdateService.notification);
			
			DownloadState.context.stopService(new Intent(DownloadState.context, UpdateService.class));
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
