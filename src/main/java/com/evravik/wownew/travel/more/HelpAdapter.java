/*
 * Renders each help entry, a Map with title and content values, as a numbered row showing a
 * question and its answer. HelpController passes in the list it received through the intent.
 */
package com.evravik.wownew.travel.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

final class HelpAdapter extends BaseAdapter {
    final HelpController controller;
    private Context context;
    private List items;
    private TextView numberView;
    private TextView questionView;
    private TextView answerView;

    public HelpAdapter(HelpController controller, Context context, List items) {
        this.controller = controller;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation, but the three text views are looked up again each time and
        // the field references are overwritten, so the fields only hold the row bound last.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_feedback_item, null);

        }

        this.numberView = (TextView) convertView.findViewById(R.id.question_number);
        this.questionView = (TextView) convertView.findViewById(R.id.question_question);
        this.answerView = (TextView) convertView.findViewById(R.id.question_answer);
        // Numbers are one-based: position 0 shows "1".
        this.numberView.setText(position + 1 + "");
        StringBuilder stringBuilder = new StringBuilder("Q：");
        // A missing title or content value makes toString throw, so every map must have both.
        this.questionView.setText(stringBuilder.append(((Map) items.get(position)).get("title")
                .toString()));
        this.answerView.setText(((Map) items.get(position)).get("content").toString());

        return convertView;
    }
}
