/*
 * Tests the account tab of a logged-in user and the screens its rows open. setUp registers a fresh
 * user with TestBackend and logs in through LoginActivity, so every test starts with a live
 * session, and tearDown stops the backend. The static helpers are shared with the other account
 * tests. accountPage() waits for the first loads. start() and follow() launch the activity the
 * previous screen asked for, since Robolectric records starts without performing them. rows() and
 * findList() reach into list adapters and dialogs. Counts and amounts follow from the orders and
 * favourites each test creates before opening the page.
 */
package com.evravik.wownew.travel.account;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.choose;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.day;
import static com.evravik.wownew.travel.account.OrdersAndTicketsTest.order;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.common.account.MyMessageActivity;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account page of a logged-in user and the pages its rows open: balance, favourites, messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    /**
     * The mobile the setUp user registers and logs in with; myInfo checks that the profile screen
     * receives it.
     */
    static final String MOBILE = "13800000011";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        // A bare set-up Activity serves only as the context for the registration call, before any
        // app screen exists.
        backend.register(Robolectric.buildActivity(Activity.class).setup().get(), MOBILE, "secret1");
        logIn(MOBILE, "secret1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in on the login tab as MainActivity opens it. */
    static void logIn(String mobile, String password) {
        // WelcomeActivity keeps the key of the "_new" account actions at the app's start.
        UserApp app = UserApp.getInstance();
        // The key is read from the app's own string resource, so the test and the app use the same
        // value.
        app.putAppParam("ACCOUNT_SECRET_KEY", app.getString(R.string.Account_Secret_Key));
        Intent tab = new Intent(UserApp.getInstance(), LoginActivity.class)
                .putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tab).setup().get();
        login.mobileInput.setText(mobile);
        login.passwordInput.setText(password);
        // Gives the activity a focused view, as typing the password would have left it, before the
        // login button is pressed.
        shadowOf(login).setCurrentFocus(login.passwordInput);
        login.findViewById(R.id.login_Bt).performClick();
        settle();
        // The login request is answered during settle(), so this fails if the backend refused the
        // credentials.
        assertTrue(UserApp.getInstance().isLoggedIn());
    }

    /** The account tab as MainActivity opens it (no extras), with its first loads answered. */
    static AccountActivity accountPage() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        TextView money = account.findViewById(R.id.tv_account_money);
        // The balance line starts with that prefix only once the balance request has been
        // answered, so waitFor blocks until then. The second settle() then delivers the page's
        // other answers.
        waitFor(() -> money.getText().toString().startsWith("余额"));
        settle();
        return account;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the given screen started last, with the intent it gave. */
    static ActivityController<? extends Activity> start(Activity from) {
        // The intent is removed from the shadow as it is read, so two follows from the same screen
        // without a new click would see null and fail.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded becomes an AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static Activity follow(Activity from) {
        return start(from).get();
    }

    @Test
    public void accountPageShowsBalanceAndCounts() throws Exception {
        // A paid two-ticket order: the 500 registration credit (see the balance test) minus 2 × 55
        // gives the ￥390.00 checked below.
        order(backend, "1001-" + day(1) + "-1800", "2", true);
        backend.call(UserApp.getInstance(), "createLineFavorite", "line_id", "2001");

        AccountActivity account = accountPage();
        assertEquals("余额:￥390.00", text(account, R.id.tv_account_money));
        assertEquals("0", text(account, R.id.tv_account_dzf));
        assertEquals("1", text(account, R.id.tv_account_order_yfk));
        assertEquals("2", text(account, R.id.tv_account_drc));
        assertEquals("1", text(account, R.id.tv_account_ticket_shoucang));
        assertEquals("3", text(account, R.id.tv_account_msg));
    }

    @Test
    public void balancePageListsTheMovementsAndRefreshes() throws Exception {
        AccountActivity account = accountPage();
        account.findViewById(R.id.avatarLayout).performClick();
        settle();
        MyBalanceActivity balance = (MyBalanceActivity) follow(account);
        assertEquals("￥ 500.0", text(balance, R.id.balanceTitle));
        // The balance row list is filled from a separate request; after the page settles, its only
        // row is the registration credit.
        ListAdapter rows = rows(balance.listView);
        assertEquals(1, rows.getCount());
        View first = rows.getView(0, null, balance.listView);
        assertEquals("注册赠送余额", ((TextView) first.findViewById(R.id.body)).getText().toString());
        assertEquals("+500.0", ((TextView) first.findViewById(R.id.pay_money)).getText().toString());

        order(backend, "1001-" + day(1) + "-1800", "1", true);
        // onRefresh is called directly instead of pulling the list. A one-ticket paid order at 55
        // takes 500 to 445. The newest movement becomes row 0 and the credit row moves down,
        // giving two rows.
        balance.onRefresh();
        settle();
        assertEquals("￥ 445.0", text(balance, R.id.balanceTitle));
        rows = rows(balance.listView);
        assertEquals(2, rows.getCount());
        View paid = rows.getView(0, null, balance.listView);
        assertEquals("订单支付", ((TextView) paid.findViewById(R.id.body)).getText().toString());
        assertEquals("-55.0", ((TextView) paid.findViewById(R.id.pay_money)).getText().toString());
    }

    @Test
    public void favouritesListTheLinesAndALongPressDeletesOne() throws Exception {
        backend.call(UserApp.getInstance(), "createLineFavorite", "line_id", "1001");
        backend.call(UserApp.getInstance(), "createLineFavorite", "line_id", "2001");
        AccountActivity account = accountPage();
        account.findViewById(R.id.refreshLayout).performClick();
        settle();
        MyCollectActivity favourites = (MyCollectActivity) follow(account);
        ListAdapter rows = rows(favourites.listView);
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, favourites.listView);
        assertEquals("从化温泉养生一日游", ((TextView) row.findViewById(R.id.spotTitle)).getText().toString());
        assertEquals("¥ 99.00 ", ((TextView) row.findViewById(R.id.priceText)).getText().toString());

        View line = row.findViewById(R.id.lineitem_list);
        // The long-click listener is called through the shadow, since performClick would not reach
        // it.
        shadowOf(line).getOnLongClickListener().onLongClick(line);
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The chooser dialog puts its items in a ListView inside the window; item 0 is the delete
        // action.
        ListView items = findList(dialog.getWindow().getDecorView());
        items.performItemClick(items.getChildAt(0), 0, 0);
        settle();
        assertEquals("删除收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(favourites.listView).getCount());
        Map left = (Map) backend.call(favourites, "queryLineFavorite");
        assertEquals(1, ((List) left.get("favoriteList")).size());
        assertEquals("1001", ((Map) ((List) left.get("favoriteList")).get(0)).get("line_id"));
    }

    static ListAdapter rows(ListView list) {
        // The lists carry header or footer views, so their adapter is a HeaderViewListAdapter.
        // Unwrapping it gives counts and views of the data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Walks the view tree depth first and returns the first ListView it meets, or null when there
     * is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myMessagesOpenWithTheListTheAccountPageFetched() throws Exception {
        AccountActivity account = accountPage();
        account.findViewById(R.id.rel_my_msg).performClick();
        settle();
        Intent next = shadowOf(account).getNextStartedActivity();
        // The page passes isNoPush as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("isNoPush"));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
        ListView list = messages.pullDownView.getListView();
        // The message list must show the two rows already fetched when the messages screen starts.
        assertEquals(2, rows(list).getCount());
    }

    @Test
    public void anExpiredSessionSendsToLoginAndAFailedRequestTellsTheUser() throws Exception {
        AccountActivity account = accountPage();
        // The server has dropped the session that the app still holds.
        UserApp.getInstance().startupTag = "JSESSIONID=0";
        account.findViewById(R.id.avatarLayout).performClick();
        settle();
        Intent login = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Losing the session also logs the app out and opens LoginActivity with isBack "true".
        assertEquals("true", login.getStringExtra("isBack"));
        assertFalse(UserApp.getInstance().isLoggedIn());

        // With the backend stopped, the next request fails at the connection. The app must show an
        // error dialog whose text starts with "请求异常" and must start no screen.
        backend.stop();
        account.findViewById(R.id.rel_no_pay).performClick();
        settle();
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("请求异常"));
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void myInfoTakesOrPicksAPictureAndUploadsItAsTheAvatar() throws Exception {
        // External storage is reported as mounted for this test, before the profile screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountActivity account = accountPage();
        account.findViewById(R.id.info_edit).performClick();
        MyInfoActivity info = (MyInfoActivity) follow(account);
        assertEquals(MOBILE, info.getIntent().getStringExtra("mobile"));

        info.titleLayout.performClick();
        choose(0);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is asked to read the very file the camera was told to write, named by its
        // EXTRA_OUTPUT extra.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());

        info.titleLayout.performClick();
        choose(1);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        // The crop answers with a 150×150 bitmap in its "data" extra, and that result alone sets
        // uploadImage.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(info.uploadImage);

        info.findViewById(R.id.save).performClick();
        settle();
        assertEquals("个人资料修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        String photo = (String) ((Map) backend.call(info, "member_userinfo")).get("photoUrl");
        // The backend now stores an avatar URL pointing at the uploaded image.
        assertTrue(photo, photo.contains("/images/avatar?id="));

        AccountActivity again = accountPage();
        // The head photo loads asynchronously, so the test waits until the drawable holds the
        // 150-pixel-wide upload.
        waitFor(() -> ((BitmapDrawable) again.headPhoto.getDrawable()).getBitmap().getWidth() == 150);
    }
}
