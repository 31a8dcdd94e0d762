/*
 * Checks the bottom choice sheet built by ChoiceDialog and the alert dialogs from
 * UserApp.createDialogBuilder in a bare activity. The sheet must map list positions to option
 * indexes around its title row and cancel footer. The alert dialog must show the app's layout,
 * hide the parts it was not given, pass the pressed button or item to the listener, and close
 * afterwards.
 */
package com.evravik.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bottom choice sheet and the app's alert dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Every listener here appends to this list, so each assertion checks both the values reported
     * and their order.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void choiceSheetReportsTheOptionAndTheCancelFooter() {
        Dialog sheet = ChoiceDialog.showChoiceDialog(activity, "联系客服", new String[]{"拨打电话", "发短信"}, chosen::add);
        ListView list = (ListView) sheet.findViewById(R.id.content_list);
        // Two options give four rows: the title as a header row, the two options, and the cancel
        // footer last, at index 3.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("取消", list.getAdapter().getItem(3));
        // The header row is disabled, so it cannot be picked.
        assertFalse(list.getAdapter().isEnabled(0));

        // List position 2 is the second option and reports 1, so the header row is taken off the
        // position to give the option's index; the sheet closes after the choice.
        list.performItemClick(null, 2, 2);
        assertEquals(List.of(1), chosen);
        assertFalse(sheet.isShowing());

        // With an empty title no header row is added, so position 1 is the cancel footer, and it
        // reports 1, the index just past the only option.
        Dialog again = ChoiceDialog.showChoiceDialog(activity, "", new String[]{"拨打电话"}, chosen::add);
        ListView noHeader = (ListView) again.findViewById(R.id.content_list);
        noHeader.performItemClick(null, 1, 1);
        assertEquals(List.of(1, 1), chosen);
    }

    @Test
    public void alertDialogShowsTheAppLayoutAndCallsTheButtonListener() {
        // The ids read below come from the app's own R, so the dialog is expected to use the app's
        // layout.
        UserApp.createDialogBuilder(activity).setTitle("温馨提示").setMessage("确定退出吗？")
                .setPositiveButton("确定", (dialog, which) -> chosen.add(which))
                .setNegativeButton("取消", null).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", text(dialog, R.id.alertTitle));
        assertEquals("确定退出吗？", text(dialog, R.id.message));
        // With only a positive and a negative button, the third button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.button3).getVisibility());

        // button1 is the positive button; its listener gets BUTTON_POSITIVE as which, and the
        // dialog closes afterwards.
        dialog.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogItemsReportTheirIndexWithoutMessageOrTitle() {
        // A dialog with items but no title, message or buttons hides both the title area and the
        // button panel.
        UserApp.createDialogBuilder(activity).setItems(new String[]{"删除", "全部删除"}, (d, which) -> chosen.add(which)).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.title_template).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonPanel).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.my_select_dialog_listview);
        assertTrue(list.isShown());

        // The item's position is passed as which, and choosing an item closes the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of(1), chosen);
        assertFalse(dialog.isShowing());
    }
}
