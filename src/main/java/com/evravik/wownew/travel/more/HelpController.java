/*
 * Connects HelpActivity to its data. bind takes the help list from the activity's helpList intent
 * extra, replacing the empty list made by the constructor, then sets the back listener and the
 * list adapter.
 */
package com.evravik.wownew.travel.more;

import java.util.ArrayList;
import java.util.List;

public final class HelpController {
	private List helpList;
	HelpActivity activity;

	public HelpController() {
		helpList = new ArrayList();
	}

	public final void bind(HelpActivity parent) {
		this.activity = parent;
		helpList = (List) activity.getIntent().getSerializableExtra("helpList");

		this.activity.backButton.setOnClickListener(new HelpBackListener(this));

		HelpAdapter adapter = new HelpAdapter(this, this.activity, helpList);
		activity.helpListView.setAdapter(adapter);
	}
}
