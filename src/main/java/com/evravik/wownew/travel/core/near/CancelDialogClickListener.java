/*
 * Cancel button handler for the login prompt. Its onClick is empty, so choosing cancel changes
 * nothing on the page.
 */
package com.evravik.wownew.travel.core.near;

import android.content.DialogInterface;

/**
 * 无账号或者账号未登录时弹出登录框点击取消的事件处理
 */
final class CancelDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

    final LineDetailPresenter page;

    CancelDialogClickListener(LineDetailPresenter lineDetailActivity) {
        page = lineDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
