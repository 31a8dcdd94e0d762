/*
 * Array adapter for a multi-choice alert list that applies the preset checked flags as rows are
 * built.
 */
package com.melrebex.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

final class CheckedItemAdapter extends ArrayAdapter {

    final AlertParams params;

    private final RecycleListView listView;

    CheckedItemAdapter(AlertParams params, Context context, int resource, CharSequence[] objects, RecycleListView listView) {
        super(context, resource, android.R.id.text1, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only sets rows checked, never clears them; with no checkedItems array nothing changes,
        // and the array must be at least as long as the item list.
        if (params.checkedItems != null && params.checkedItems[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
