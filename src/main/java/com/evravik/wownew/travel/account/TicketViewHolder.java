/*
 * Holds the four views of one refund ticket row, filled in by RefundTicketPresenter.bind, so the
 * row's listeners can read and change the check button.
 */
package com.evravik.wownew.travel.account;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 车票
 * 
 */
public final class TicketViewHolder {
    final RefundTicketPresenter owner;
    
    ImageButton checkButton;
    TextView indexView;
    TextView numberView;
    TextView typeView;
    
    public TicketViewHolder(RefundTicketPresenter owner){
        super();
        
        this.owner = owner;
    }
}
