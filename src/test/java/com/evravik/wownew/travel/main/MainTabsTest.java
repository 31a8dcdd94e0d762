/*
 * Exercises MainActivity's tab host under Robolectric with a local TestBackend: which page each
 * tab hosts before and after logging in, the unread mark, the back-key confirmation and the
 * options menu. setUp starts WelcomeActivity before MainActivity and keeps MainActivity's
 * controller, so tearDown can destroy the activity before stopping the backend. Tabs are switched
 * by clicking their buttons and settling. The hosted page is identified from the current tab
 * spec's content intent together with the tab tag: A_TAB for the query page, C_TAB for login,
 * E_TAB for the account page and D_TAB for more.
 */
package com.evravik.wownew.travel.main;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.account.AccountActivity;
import com.evravik.wownew.travel.account.LoginActivity;
import com.evravik.wownew.travel.core.TravelMainActivity;
import com.evravik.wownew.travel.more.FeedBackActivity;
import com.evravik.wownew.travel.more.MoreActivity;
import com.evravik.wownew.travel.service.BasicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity: its tabs, the unread mark on "我的", the exit confirmation and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static final String MOBILE = "13800000082";

    private TestBackend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        // The launcher comes first (it keeps the account key that logging in needs).
        UserApp.debugMode = true;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the backend stops, so its teardown still has a backend
        // to talk to.
        controller.destroy();
        backend.stop();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    /** The intent the shown tab starts its page with (Robolectric does not embed the page). */
    private Intent tabIntent(String tag) {
        // The tag is checked first, so a wrong tab fails here rather than by comparing another
        // tab's intent.
        assertEquals(tag, main.getTabHost().getCurrentTabTag());
        return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }

    @Test
    public void theTabsShowTheQueryTheLoginThatTurnsIntoTheAccountAndMore() throws Exception {
        // Starting MainActivity also starts BasicService, and the first tab hosts
        // TravelMainActivity.
        assertEquals(BasicService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(TravelMainActivity.class.getName(), tabIntent("A_TAB").getComponent().getClassName());

        // The account is registered first. While logged out, the account tab is C_TAB, whose
        // intent leads to login and names AccountActivity as the page to return to.
        backend.register(main, MOBILE, "secret1");
        tab(R.id.tab_account);
        Intent toLogin = tabIntent("C_TAB");
        assertEquals("act://com.evravik.wownew.travel.account.AccountActivity/", toLogin.getStringExtra("returnurl"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.mobileInput.setText(MOBILE);
        login.passwordInput.setText("secret1");
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.findViewById(R.id.login_Bt).performClick();
        settle();
        assertTrue(UserApp.getInstance().isLoggedIn());
        // After login, the account tab is swapped to E_TAB hosting AccountActivity, and switching
        // away and back keeps that tab.
        assertEquals(AccountActivity.class.getName(), tabIntent("E_TAB").getComponent().getClassName());

        tab(R.id.tab_more);
        assertEquals(MoreActivity.class.getName(), tabIntent("D_TAB").getComponent().getClassName());
        tab(R.id.tab_account);
        tabIntent("E_TAB");
        tab(R.id.tab_query);
        tabIntent("A_TAB");
    }

    @Test
    public void theUnreadMarkFollowsTheNewMessageAndCommentFlags() throws Exception {
        View mark = main.findViewById(R.id.new_mark);
        MyApp.requireInstance().putAppInfo("myIsNewMark", true);
        // waitFor polls because the mark changes some time after the flag is put, not within
        // putAppInfo.
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
        MyApp.requireInstance().putAppInfo("myIsNewMark", false);
        waitFor(() -> mark.getVisibility() == View.GONE);
        // Only the comment flag is set here, yet the mark shows again: either flag is enough.
        MyApp.requireInstance().putAppInfo("myIsNewMarkComment", true);
        waitFor(() -> mark.getVisibility() == View.VISIBLE);
    }

    private Dialog back() {
        // Both the down and up events are sent, then the latest dialog must be the exit
        // confirmation.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksBeforeExitingAndTheMenuOpensFeedback() {
        // Menu item 3 opens FeedBackActivity.
        shadowOf(main).clickMenuItem(3);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Dialog dialog = back();
        // button2 dismisses the dialog and leaves the activity running. The main looper is idled
        // so the dismissal has run before the check.
        dialog.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // button1 finishes MainActivity and puts UserApp into its exiting state.
        back().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(UserApp.isExiting());
    }
}
