/*
 * Backs the choice list with one row per string: an optional non-empty header first, then the
 * options, then an optional non-empty footer. The parallel itemTypes array marks each row's type.
 * getView inflates the layout for that type and reuses a recycled view only when its
 * OptionViewHolder tag carries the same type. The header row reports itself as disabled, so clicks
 * on it are not delivered.
 */
package com.evravik.core.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class OptionAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private int[] itemTypes;   // 0 = option, 1 = header, 3 = footer
    private boolean hasHeader = false;

    public OptionAdapter(Context context, String header, String[] options, String footer) {
        if (null == options || options.length == 0) {
            items = new ArrayList();
        } else {
            if (this.items == null) {
                this.items = new ArrayList();
            }

            this.items.clear();

            for (int i = 0; i < options.length; i++) {
                Object item = options[i];
                this.items.add(item);
            }
        }

        // Slots default to 0, the option type; the spare slots leave room for the header and
        // footer added below.
        this.itemTypes = new int[items.size() + 3];
        this.context = context;

        if (header != null && !header.equals("")) {
            this.itemTypes[0] = 1;
            hasHeader = true;
            // Inserting at index 0 shifts every option down by one, which matches itemTypes[0]
            // being the header.
            items.add(0, header);
        }

        if (footer != null && !footer.equals("")) {
            // items.size() here is the footer's coming index. With header T and options {A, B},
            // items is [T, A, B], so itemTypes[3] becomes 3 and Cancel lands at index 3.
            this.itemTypes[items.size()] = 3;
            this.items.add(footer);
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        String item = (String) getItem(paramInt);

        int i = this.itemTypes[paramInt];
        OptionViewHolder localViewHolder;
        // A recycled row of another type is not reused, because its layout differs; a new holder
        // and view are made instead.
        if ((paramView != null)
                && (((OptionViewHolder) paramView.getTag()).type == i)) {
            localViewHolder = (OptionViewHolder) paramView.getTag();
        } else {
            localViewHolder = new OptionViewHolder();
            if (i == 3) {
                paramView = View.inflate(this.context, LayoutIds.footerItem, null);
            } else if (i == 0) {
                paramView = View.inflate(this.context, LayoutIds.optionItem, null);
            } else if (i == 1) {
                paramView = View.inflate(this.context, LayoutIds.headerItem, null);
            } else if (i == 2) {
                paramView = View.inflate(this.context, LayoutIds.altOptionItem, null);
            }
            localViewHolder.textView = ((TextView) paramView
                    .findViewById(ViewIds.textViewId));
            localViewHolder.type = i;
            paramView.setTag(localViewHolder);
        }

        localViewHolder.textView.setText(item);

        return paramView;

    }

    @Override
    public final boolean isEnabled(int position) {
        if (position == 0 && this.hasHeader) {
            return false;
        }
        return super.isEnabled(position);
    }

}
