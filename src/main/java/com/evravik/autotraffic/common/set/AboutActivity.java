/*
 * Shows the about screen. It inflates the layout, wires the back button to close the screen, wires
 * the open and share buttons to listeners that open the URL held in each button's tag, and prints
 * the app version.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;

public class AboutActivity extends BaseActivity {
	/** 返回按钮 */
	private ImageButton backButton;
	private Button openButton;
	private Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.about);

		backButton = (ImageButton) findViewById(ViewIds.back);
		openButton = (Button) findViewById(ViewIds.openButton);
		shareButton = (Button) findViewById(ViewIds.shareButton);
		
		TextView versionTv = (TextView) findViewById(ViewIds.versionText);

		backButton.setOnClickListener(new AboutFinishListener(this));
		openButton.setOnClickListener(new AboutTagOpenListener(this));
		shareButton.setOnClickListener(new AboutTagShareListener(this));
		
		// The version label is read once at creation, from the app-wide version, after the literal
		// Chinese label and a V.
		versionTv.setText("版本 V" + UserApp.getAppVersion());
	}
}
