/*
 * Shows the user agreement screen. onCreate inflates the layout and fills a ListViewSizer's
 * activity, application, image and text fields by hand so it acts as the title bar, titled "用户协议"
 * (user agreement). It then attaches listeners to the agreement and close buttons.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.autotraffic.common.LayoutIds2;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.autotraffic.common.helpers.ListViewSizer;
import com.evravik.core.user.UserApp;

//用户协议
public class UserAgreementActivity extends BaseActivity {

    protected ListViewSizer titleBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.userAgreement);
        titleBar = new ListViewSizer();
        titleBar.activity = this;
        // The cast requires the app's Application class to be UserApp. Otherwise it throws
        // ClassCastException.
        titleBar.userApp = ((UserApp) titleBar.activity.getApplication());
        titleBar.imageView = ((ImageView) titleBar.activity.findViewById(ViewIds.titleImage));
        titleBar.textView = (TextView) titleBar.activity.findViewById(ViewIds.titleText);
        titleBar.textView.setText("用户协议");

        ((Button) findViewById(ViewIds.agreementButton)).setOnClickListener(new AgreementBackClickListener(this));
        ((ImageButton) findViewById(ViewIds.agreementCloseButton)).setOnClickListener(new AgreementCloseClickListener(this));
    }
}
