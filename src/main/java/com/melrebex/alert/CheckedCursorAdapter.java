/*
 * Feeds a multi-choice alert list from a cursor: each row shows the label column, and the row's
 * checked state on the list is set from the checked column.
 */
package com.melrebex.alert;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.evravik.autotraffic.common.LayoutIds2;

final class CheckedCursorAdapter extends CursorAdapter {

    final AlertParams params;

    private final RecycleListView listView;
    private final int labelColumn;
    private final int checkedColumn;

    CheckedCursorAdapter(AlertParams params, Context context, Cursor cursor, RecycleListView listView) {
        super(context, cursor, false);
        this.params = params;
        this.listView = listView;

        final Cursor c = getCursor();

        // Column indices are resolved once; getColumnIndexOrThrow throws IllegalArgumentException
        // at construction if either named column is missing.
        labelColumn = c.getColumnIndexOrThrow(params.labelColumn);
        checkedColumn = c.getColumnIndexOrThrow(params.checkedColumn);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return params.inflater.inflate(LayoutIds2.selectDialogMultichoice, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(labelColumn));
        // Only a stored value of 1 checks the row; 0 or any other value unchecks it, so the cursor
        // overrides the list's state on every bind.
        listView.setItemChecked(cursor.getPosition(), cursor.getInt(checkedColumn) == 1);
    }
}
