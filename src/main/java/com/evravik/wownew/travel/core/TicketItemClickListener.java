/*
 * Click handler for one departure row built by TicketListAdapter. It marks the row as picked with
 * red text and a mask background. It then asks the owning CalendarAdapter to query that departure,
 * passing a date-time string, the row's id, timeType and limitTime.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TicketItemClickListener implements View.OnClickListener {

    final TicketListAdapter adapter;
    private final TextView nameView;
    private final ImageView backgroundView;
    private final TextView idView;
	private final String timeType;
	private final String limitTime;

    TicketItemClickListener(TicketListAdapter adapter1, TextView textView, ImageView imageView, TextView textView1,String timeType1,String limitTime1) {
        adapter = adapter1;
        nameView = textView;
        backgroundView = imageView;
        idView = textView1;
		timeType=timeType1;
		limitTime=limitTime1;
    }

    @Override
    public final void onClick(View view) {
        int i = adapter.context.getResources().getColor(R.color.red);
        nameView.setTextColor(i);
        ImageView imageView = backgroundView;
        int i1 = R.drawable.comm_t_mask;
        imageView.setBackgroundResource(i1);
        // The adapter has already cut the shown time to hours and minutes, so this yields
        // owner.startDate, a space, then HH:mm.
        String s = (new StringBuilder()).append(adapter.owner.startDate).append(" ").append(nameView.getText().toString()).toString();
        // The id is read back from the hidden id view that getView filled.
        String s1 = idView.getText().toString();
        adapter.owner.queryStageInfo(s,s1,timeType,limitTime);
    }

}
