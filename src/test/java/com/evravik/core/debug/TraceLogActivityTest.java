/*
 * Opens the debug screen after writing one log line and setting two configured servers, then
 * checks the server text and the log. It then switches the server twice through the chooser
 * dialog: once to a listed address, once to a typed one. Each switch must change the app's server
 * address and the screen's server text.
 */
package com.evravik.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug screen: the log, and switching the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceLogActivityTest {

    /**
     * Opens the chooser by clicking the second child of the layout holding the server text, idles
     * the looper so the dialog is built, and returns its list; the test relies on that layout
     * order.
     */
    private static ListView serverList(TraceLogActivity activity) {
        ((ViewGroup) activity.serverInfoView.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.my_select_dialog_listview);
    }

    @Test
    public void showsTheLogAndSwitchesToAListedOrTypedServer() {
        // Two servers, one per line; the chooser lists them plus one more row, three entries in
        // all.
        UserApp.serverConfig = "192.168.1.10:8080\n127.0.0.1:8080";
        UserApp.logDebug("请求：queryLineList");
        TraceLogActivity activity = Robolectric.buildActivity(TraceLogActivity.class).setup().get();
        assertTrue(activity.serverInfoView.getText().toString().startsWith("当前服务地址："));
        ViewGroup layout = (ViewGroup) activity.serverInfoView.getParent();
        // The log text is expected in the first child of the layout's third child.
        assertTrue(((android.widget.TextView) ((ViewGroup) layout.getChildAt(2)).getChildAt(0)).getText()
                .toString().contains("请求：queryLineList"));

        ListView list = serverList(activity);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second configured server; choosing it sets the address and also stores it
        // as an app parameter.
        list.performItemClick(null, 1, 1);
        assertEquals("127.0.0.1:8080", UserApp.getServerAddr());
        assertEquals("127.0.0.1:8080", UserApp.getInstance().getAppParam("serverAddr", ""));
        assertEquals("当前服务地址切换为：127.0.0.1:8080", activity.serverInfoView.getText().toString());

        // Row 2, after the configured servers, opens a dialog with a text field for typing an
        // address.
        serverList(activity).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // The field sits inside the dialog's custom frame, and button3 is the button the test
        // presses to accept the typed address.
        EditText field = (EditText) ((FrameLayout) input.findViewById(R.id.custom)).getChildAt(0);
        field.setText("127.0.0.1:9090");
        ((Button) input.findViewById(R.id.button3)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.1:9090", UserApp.getServerAddr());
        assertEquals("当前服务地址切换为：127.0.0.1:9090", activity.serverInfoView.getText().toString());
    }
}
