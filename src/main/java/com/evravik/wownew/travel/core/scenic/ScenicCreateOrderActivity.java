/*
 * Builds the ticket-list screen shown inside the scenic detail tabs. onCreate binds the header,
 * price and contact layouts and gives this activity to ScenicTicketListBuilder. Every onResume
 * then calls buildTicketList, so the list is rebuilt each time the screen comes back to the
 * foreground.
 */
package com.evravik.wownew.travel.core.scenic;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.base.BaseActivity;

/**
 * @description 景点门票列表
 */
@SuppressWarnings("rawtypes")
public class ScenicCreateOrderActivity extends BaseActivity {

	/*
	 * 标题栏
	 */
	protected LinearLayout headerLayout;

	/*
	 * 门市价和特惠价 UI
	 */
	protected RelativeLayout priceLayout;

	/*
	 * 联系人和联系电话UI
	 */
	protected RelativeLayout contactLayout;

    public ScenicTicketListBuilder presenter = new ScenicTicketListBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scenic_detail_ticket_list);

		headerLayout = (LinearLayout) findViewById(R.id.scenic_ticket_list_title);
		priceLayout = (RelativeLayout) findViewById(R.id.scenic_ticket_price_UI);
		contactLayout = (RelativeLayout) findViewById(
				R.id.scenic_ticket_contanct_UI);

        // Runs after the three layouts are bound and before the first onResume, which builds the
        // list.
        presenter.setActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
        // Runs after super.onResume on every resume, not only the first.
        presenter.buildTicketList();
    }
}
