/*
 * Base for request callbacks that hold a context and an optional tag. Subclasses receive success
 * and failure results, while busy and error notices are shown here through UserApp dialogs. When
 * checking is enabled, a loading dialog is created as soon as the callback is constructed.
 */
package com.evravik.core.request;

import android.content.Context;

import com.evravik.core.dialog.LoadingDialog;
import com.evravik.core.user.UserApp;

public abstract class ApiCallback {
    private Context context;
    private String tag;
    /**
     * Decides whether the constructor creates the loading dialog; subclasses can read it later.
     */
    protected boolean checkEnabled = true;

    public ApiCallback(Context context) {
        this(context, true, null);
    }

    public ApiCallback(Context context, String tag) {
        this(context, true, tag);
    }

    /**
     * The byte argument only picks this overload, which stores the tag with checking turned off.
     */
    public ApiCallback(Context context, String tag, byte b) {
        this(context, false, tag);
    }

    public ApiCallback(Context context, boolean z) {
        this(context, z, null);
    }

    private ApiCallback(Context context, boolean z, String tag) {
        this.checkEnabled = z;
        this.context = context;
        this.tag = tag;
        // The dialog is created at construction, so building a callback with checking enabled has
        // a visible effect before any request starts.
        if (this.checkEnabled) {
            LoadingDialog.createDialog(this.context, false);
        }
    }

    public final void showBusyMessage() {
        UserApp.showDialog(this.context, null, "系统繁忙，请稍候再试");
    }

    public abstract void onSuccess(Object obj);

    public abstract void onFailure(String str, String str2);

    /**
     * Appends the throwable's message to a fixed prefix, so a null message appears as the text
     * "null".
     */
    public final void onError(Throwable th) {
        UserApp.showDialog(this.context, null, "请求异常，" + th.getMessage());
    }

    public final Context getContext() {
        return this.context;
    }
}
