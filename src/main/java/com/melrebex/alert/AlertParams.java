/*
 * Holds every setting from AlertDialogBuilder until the dialog is made. apply() copies only the
 * settings that were set onto a HuzAlertController, so unset fields leave the controller's
 * defaults alone. A list of items becomes an inflated RecycleListView, backed by an ArrayAdapter
 * with an item click listener, before the dialog is shown.
 */
package com.melrebex.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import com.evravik.autotraffic.common.LayoutIds2;

/**
 * What an AlertDialogBuilder was given, until the dialog is made.
 */
final class AlertParams {

    final Context context;
    final LayoutInflater inflater;

    CharSequence title;
    Drawable icon;
    /**
     * 0 means no icon resource, since apply passes only ids above 0.
     */
    int iconId = 0;
    CharSequence message;
    CharSequence positiveButtonText;
    DialogInterface.OnClickListener positiveButtonListener;
    CharSequence negativeButtonText;
    DialogInterface.OnClickListener negativeButtonListener;
    CharSequence neutralButtonText;
    DialogInterface.OnClickListener neutralButtonListener;
    View view;
    /**
     * True by default; apply always passes it on, whether or not a setter changed it.
     */
    boolean cancelable = true;
    DialogInterface.OnKeyListener onKeyListener;

    CharSequence[] items;
    DialogInterface.OnClickListener onClickListener;
    boolean isSingleChoice;
    boolean[] checkedItems;
    DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    String labelColumn;
    String checkedColumn;

    AlertParams(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    void apply(HuzAlertController controller) {
        if (title != null) {
            controller.setTitle(title);
        }
        if (icon != null) {
            controller.setIcon(icon);
        }
        if (iconId > 0) {
            controller.setIconId(iconId);
        }
        if (message != null) {
            controller.setMessage(message);
        }
        if (positiveButtonText != null) {
            // A button appears only when its text was set. Its listener may be null.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
        }
        if (negativeButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
        }
        if (neutralButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
        }
        if (items != null) {
            // The root of this layout must be a RecycleListView, or this cast fails.
            RecycleListView listView = (RecycleListView) inflater.inflate(LayoutIds2.selectDialog, null);
            // Each row uses the selectDialogItem layout, and the item's text goes into that
            // layout's android.R.id.text1 view.
            controller.adapter = new ArrayAdapter<CharSequence>(context, LayoutIds2.selectDialogItem, android.R.id.text1, items);
            listView.setOnItemClickListener(new ItemClickListener(this, controller));
            controller.listView = listView;
        }
        if (view != null) {
            // A custom view is added without spacing, and is added even when items were given too.
            controller.setViewNoSpacing(view);
        }
        controller.setCancelable(cancelable);
    }
}
