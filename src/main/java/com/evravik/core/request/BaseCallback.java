/*
 * Same callback shape as ApiCallback, but without a tag. RequestTask reads checkEnabled and the
 * context, and calls its handlers. When checking is enabled, a loading dialog is created at
 * construction.
 */
package com.evravik.core.request;

import android.content.Context;

import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.user.UserApp;

public abstract class BaseCallback {
    /**
     * The fields are protected, so subclasses in any package can read or replace the context, tag
     * or flag.
     */
    protected Context context;
    protected String tag;
    protected boolean checkEnabled = true;

    public BaseCallback(Context context) {
        this(context, true, (byte) 0);
    }

    public BaseCallback(Context context, boolean z) {
        this(context, z, (byte) 0);
    }

    /**
     * The byte argument only tells this private constructor apart from the public two-argument
     * one, and the tag is always null.
     */
    private BaseCallback(Context context, boolean z, byte b) {
        this.checkEnabled = z;
        this.context = context;
        this.tag = null;
        if (this.checkEnabled) {
            LoadingDialog.createDialog(this.context, false);
        }
    }

    public final void showBusyMessage() {
        UserApp.showDialog(this.context, null, "系统繁忙，请稍候再试");
    }

    public abstract void onSuccess(Object obj);

    public abstract void onFailure(String str, String str2);

    public final void onError(Throwable th) {
        UserApp.showDialog(this.context, null, "请求异常，" + th.getMessage());
    }

    public final Context getContext() {
        return this.context;
    }
}
