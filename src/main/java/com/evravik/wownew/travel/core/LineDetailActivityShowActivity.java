/*
 * Shows a fixed detail layout whose title-bar back button is wired to a DetailCloseClickListener
 * built with this activity.
 */
package com.evravik.wownew.travel.core;

import com.evravik.wownew.travel.R;
import android.os.Bundle;
import android.widget.ImageButton;

import com.evravik.autotraffic.common.base.BaseActivity;

//火车，汽车，飞机 详情页 跳转页面
public class LineDetailActivityShowActivity extends BaseActivity {

    private ImageButton backButton; // 标题栏返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the back button lookup can find its view.
        setContentView(R.layout.linedetail_activity_layout);

        this.backButton = (ImageButton) findViewById(R.id.app_back_btn);

        this.backButton.setOnClickListener(new DetailCloseClickListener(this));
    }

}
