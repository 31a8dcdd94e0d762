/*
 * Shows the help question list passed in by HelpResponseCallback, leaving the binding and the back
 * button to HelpController.
 */
package com.evravik.wownew.travel.more;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.wownew.travel.R;

public class HelpActivity extends BaseActivity {
	protected ImageView backButton;

	protected ListView helpListView;

	private HelpController helper = new HelpController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);

		this.backButton = (ImageView) this.findViewById(R.id.head_back);
		this.helpListView = (ListView) this.findViewById(R.id.help_list);

		// bind reads backButton and helpListView, so both must be found before this call.
		helper.bind(this);
	}
}
