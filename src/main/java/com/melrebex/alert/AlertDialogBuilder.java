/*
 * Collects an alert dialog's settings in an AlertParams instead of the framework builder's own
 * state. create() then builds a HuzAlertDialog, hands the params to its HuzAlertController and
 * copies the cancel and key settings onto the dialog. Every overridden setter returns this for
 * chaining. The resource-id overloads resolve their text through the context and delegate to the
 * CharSequence overloads, so the params hold only resolved values. The controller lays out the
 * content when the dialog is created and gets the first look at key events.
 */
package com.melrebex.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Builds the app's own alert dialogs: the framework's builder calls, the app's layout
 * (HuzAlertController).
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Filled by the setters and read in create(). Each create() builds a new dialog from whatever
     * the params hold at that moment.
     */
    private final AlertParams params;

    public AlertDialogBuilder(Context context) {
        super(context);
        // The params keep the same context, which is used later for resource lookups and for the
        // dialog itself.
        params = new AlertParams(context);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        return setTitle(params.context.getText(titleId));
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        return setMessage(params.context.getText(messageId));
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    @Override
    public AlertDialog.Builder setIcon(int iconId) {
        // Stored apart from the drawable. AlertParams.apply passes the id only when it is above 0,
        // and passes both when both were set, the drawable first.
        params.iconId = iconId;
        return this;
    }

    @Override
    public AlertDialog.Builder setIcon(Drawable icon) {
        params.icon = icon;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(params.context.getText(textId), listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
        return setItems(params.context.getResources().getTextArray(itemsId), listener);
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.onClickListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        params.view = view;
        return this;
    }

    @Override
    public AlertDialog.Builder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    @Override
    public AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        params.onKeyListener = onKeyListener;
        return this;
    }

    @Override
    public AlertDialog create() {
        HuzAlertDialog dialog = new HuzAlertDialog(params.context);
        params.apply(dialog.controller);
        dialog.setCancelable(params.cancelable);
        if (params.cancelable) {
            // Outside touches are made to cancel only a cancelable dialog; for a non-cancelable
            // one the outside-touch setting is not changed here.
            dialog.setCanceledOnTouchOutside(true);
        }
        // Set even when null, which leaves the dialog with no key listener.
        dialog.setOnKeyListener(params.onKeyListener);
        return dialog;
    }

    /**
     * An AlertDialog whose content HuzAlertController lays out.
     */
    private static final class HuzAlertDialog extends AlertDialog {

        final HuzAlertController controller;

        HuzAlertDialog(Context context) {
            // Theme id 0 lets the framework resolve the default alert dialog theme from the
            // context.
            super(context, 0);
            // getContext() is the themed context, so the controller works with the dialog's theme.
            // The window already exists in the constructor, so it can be handed over here.
            controller = new HuzAlertController(getContext(), this, getWindow());
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate is not called, so the framework's own alert layout is never installed
            // and the controller's layout alone becomes the content.
            controller.setupView();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The controller sees each key first; only when it returns false does the framework
            // handle the key, for instance the back key.
            return controller.dispatchKeyDown(event) || super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return controller.dispatchKeyUp(event) || super.onKeyUp(keyCode, event);
        }
    }
}
