/*
 * Builds the refund screen from intent extras holding orderNo and a serialized list of ticket
 * maps. bind creates one inflated row per ticket in the activity's contentLayout and wires the row
 * and its check button to toggle selection. It also wires the back and submit buttons.
 * selectedTickets is shared state, written by the row listeners and read by RefundSubmitListener.
 */
package com.evravik.wownew.travel.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evravik.wownew.travel.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请退票的车票列表
 * 
 */
public final class RefundTicketPresenter {
	public ApplyRefundActivity activity;

	String orderNo;
	private List ticketList;

	/**
	 * Used as a set: the keys are ticket_no strings and each value is an empty string.
	 */
	Map selectedTickets = new HashMap();

    public final void bind(ApplyRefundActivity activity) {
        this.activity = activity;

		// Without extras, orderNo stays null and no rows are built. The buttons are still wired,
		// so submitting only shows the empty-order toast.
		if (this.activity.getIntent().getExtras() != null) { //如果传了数据
			orderNo = this.activity.getIntent().getExtras().getString("orderNo");
			ticketList = (List) this.activity.getIntent().getExtras().getSerializable("ticketList");
		}

		if (ticketList != null && ticketList.size() > 0) {
            // Old rows are cleared only when there is a non-empty list to replace them.
            this.activity.contentLayout.removeAllViews();

			int i = 0;
			for (; i < ticketList.size(); i++) {
				TicketViewHolder holder = new TicketViewHolder(this);
				View linearLayout = (View) LayoutInflater.from(this.activity).inflate(R.layout.refund_ticket_item, null);

				holder.checkButton = (ImageButton) linearLayout.findViewById(R.id.btn_check);
				holder.indexView = (TextView) linearLayout.findViewById(R.id.tv_index);
				holder.numberView = (TextView) linearLayout.findViewById(R.id.tv_number);
				holder.typeView = (TextView) linearLayout.findViewById(R.id.tv_ticket_type);

				final Map ticketInfo = (Map) ticketList.get(i);

				// ticket_no must parse as a long, otherwise NumberFormatException is thrown, and
				// any leading zeros are lost. The pattern groups by four digits: 1234567890123
				// formats as "1,2345,6789,0123" and is shown as "1 2345 6789 0123".
				long tmp = Long.parseLong((String) ticketInfo.get("ticket_no"));
				DecimalFormat df = new DecimalFormat(",####");
				
				String ticketNo = df.format(tmp);
				ticketNo = ticketNo.replaceAll(",", " ");
				String ticketType = (String) ticketInfo.get("ticket_type");
				
				// Only the part after the first "@" is shown, so "1@全票" displays "全票".
				if(ticketType.indexOf("@") >= 0)
				{
					String[] tempTypes = ticketType.split("@");
					ticketType = tempTypes[1];
				}
				
				holder.indexView.setText("票号" + (i + 1) + "：");
				holder.numberView.setText(ticketNo);
				holder.typeView.setText(ticketType);

				// The check button and the whole row get separate listeners built with the same
				// holder and ticket map.
				holder.checkButton.setOnClickListener(new RefundTicketCheckListener(this, holder, ticketInfo));
				linearLayout.setOnClickListener(new TicketItemClickListener(this, holder, ticketInfo));

                this.activity.contentLayout.addView(linearLayout);
			}
		}

        this.activity.backButton.setOnClickListener(new RefundTicketBackClickListener(this));

        this.activity.submitButton.setOnClickListener(new RefundSubmitListener(this));
	}
}
