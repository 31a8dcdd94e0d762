/*
 * Builds its whole view in code: a line showing the server address, a button that opens the server
 * chooser, and a scrolling log that takes the remaining height. refresh rewrites both texts from
 * UserApp and LogBuffer. onCreate calls it once, and the chooser's listeners receive this
 * activity.
 */
package com.evravik.core.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evravik.core.request.LogBuffer;
import com.evravik.core.user.UserApp;

/**
 * The debug screen: the server address in use, a switch to another one (a line of
 * UserApp.serverConfig or one typed in), and the request log, newest first.
 */
public class TraceLogActivity extends Activity {

    Context context;
    TextView serverInfoView;
    private TextView logView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        serverInfoView = new TextView(this);
        layout.addView(serverInfoView);
        Button switchButton = new Button(this);
        switchButton.setText("切换服务地址");
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showServerList();
            }
        });
        layout.addView(switchButton);
        ScrollView scrollView = new ScrollView(this);
        logView = new TextView(this);
        scrollView.addView(logView);
        // A height of 0 with weight 1 makes the log fill whatever space the text and button leave.
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        refresh();
    }

    /**
     * The servers to choose from, then a free entry.
     */
    void showServerList() {
        String config = UserApp.serverConfig.trim();
        // Two configured lines give items of length 3, with the free entry at index 2. A blank
        // config gives only the free entry. A blank line inside the config stays as an empty item.
        String[] servers = config.length() == 0 ? new String[0] : config.split("\n");
        String[] items = new String[servers.length + 1];
        for (int i = 0; i < servers.length; i++) {
            items[i] = servers[i].trim();
        }
        // The free entry is always the last index, equal to servers.length, so
        // ServerSelectListener can tell it apart by position in items.
        items[servers.length] = "自定义…";
        UserApp.createDialogBuilder(this).setTitle("选择服务地址")
                .setItems(items, new ServerSelectListener(this, items))
                .setPositiveButton("刷新", new RefreshClickListener(this))
                .setNegativeButton("取消", null).show();
    }

    void refresh() {
        serverInfoView.setText("当前服务地址：" + UserApp.getServerAddr());
        logView.setText(LogBuffer.dump());
    }
}
