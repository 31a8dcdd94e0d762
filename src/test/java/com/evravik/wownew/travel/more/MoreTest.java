/*
 * Tests the "更多" page while it is hosted inside MainActivity, together with the screens it opens:
 * help, about, the guide, follow us, feedback, and WXEntryActivity for WeChat's answer. setUp
 * clears the static VersionUpdater instance, then starts WelcomeActivity and MainActivity as the
 * app does. It then builds MoreActivity with MainActivity as its parent, so the version check can
 * reach main.versionImageView. follow() turns a click that starts a screen into that built screen.
 * The tests set static state such as AppFlags and the JPush state before they assert on it.
 */
package com.evravik.wownew.travel.more;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evravik.autotraffic.common.version.VersionUpdater;
import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;
import com.evravik.wownew.travel.common.AppFlags;
import com.evravik.wownew.travel.core.SwitchCityActivity;
import com.evravik.wownew.travel.main.GuideActivity;
import com.evravik.wownew.travel.main.MainActivity;
import com.evravik.wownew.travel.main.MyApp;
import com.evravik.wownew.travel.main.StartTest;
import com.evravik.wownew.travel.main.WelcomeActivity;
import com.evravik.wownew.travel.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "更多" tab: its switches, share to WeChat and WeChat's answer, help, the version check,
 * About (with the guide), follow us and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private TestBackend backend;
    private MainActivity main;
    private MoreActivity more;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        // The static instance is cleared so nothing from an earlier test's version check is
        // reused.
        VersionUpdater.instance = null;
        UserApp.debugMode = true;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The tab "更多" hosts the page inside MainActivity.
        ActivityController<MoreActivity> page = Robolectric.buildActivity(MoreActivity.class,
                new Intent(main, MoreActivity.class));
        // The parent is attached before setup() runs the lifecycle, matching a page that a tab
        // hosts.
        shadowOf(page.get()).setParent(main);
        more = page.setup().get();
        settle();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Wraps TestScreens.start and returns the built activity of the given type.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /**
     * A depth-first search for the first ListView under a view, or null. The weibo choice dialog's
     * list is found this way from its decor view.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theSwitchesKeepImagesPushAndTheCity() {
        MyApp app = MyApp.requireInstance();
        // Each toggle stores its state as the string "true" or "false". The push toggle also stops
        // and resumes JPush.
        more.imageToggle.performClick();
        assertEquals("false", app.getAppParam("isShowImg", ""));
        more.imageToggle.performClick();
        assertEquals("true", app.getAppParam("isShowImg", ""));
        more.jpushToggle.performClick();
        assertEquals("false", app.getAppParam("isJpushOpen", ""));
        assertTrue(JPushInterface.isPushStopped());
        more.jpushToggle.performClick();
        assertFalse(JPushInterface.isPushStopped());

        // The city row opens SwitchCityActivity for a result. The answer is delivered directly,
        // with request code 300 and result code 200. The shown name drops the trailing 市, and the
        // id is saved as the last chosen city.
        more.findViewById(R.id.switchCityLayout).performClick();
        Intent toCities = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(SwitchCityActivity.class.getName(), toCities.getComponent().getClassName());
        more.onActivityResult(300, 200, new Intent().putExtra("cityid", "C02").putExtra("cityname", "广州市"));
        assertEquals("广州", ((TextView) more.findViewById(R.id.currentCity)).getText().toString());
        assertEquals("C02", app.getAppParam("lastChooseCityId", ""));
    }

    @Test
    public void theLibraryRowsClearTheCacheAndOfferWeibo() throws Exception {
        MyApp app = MyApp.requireInstance();
        // A backend call and a saved start city give the clear-cache action something to remove.
        // Confirming with button1 empties "startCity" and shows the size as "0 K".
        backend.call(more, "queryStartCity");
        app.putAppParam("startCity", "广州");
        more.clearCacheLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        settle();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", app.getAppParam("startCity", null));
        assertEquals("0 K", more.cacheSizeView.getText().toString());
        // With nothing left, a second clear shows the no-cache toast instead.
        more.clearCacheLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        settle();
        assertEquals("暂无缓存！", ShadowToast.getTextOfLatestToast());

        more.weiboLayout.performClick();
        ListView choices = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The first weibo choice opens a profile page in the browser.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertEquals("http://weibo.cn/u/1234567890", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheAppPageToWeChatWhoseAnswerIsShown() {
        MyApp app = MyApp.requireInstance();
        more.shareLayout.performClick();
        // Share option 1 leaves 1 in the sent request's c, and option 0 leaves 0. The web page is
        // app.shareUrl, and the title ends with the slogan, a newline and that URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        j sent = app.wxApi.lastRequestForTest();
        assertEquals(1, sent.c);
        assertEquals(app.shareUrl, ((WXWebpageObject) sent.b.mediaObject).webpageUrl);
        assertTrue(sent.b.title.endsWith("随车自由行，周边城市任你游，天天都发团。\n" + app.shareUrl));
        more.shareLayout.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, app.wxApi.lastRequestForTest().c);

        // flagOne is cleared first, so it being true afterwards must come from the answer with
        // code 0, which also shows the success toast and finishes the activity.
        AppFlags.flagOne = false;
        WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class, app.wxApi.responseForTest(0)).setup().get();
        assertEquals("微信分享成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(AppFlags.flagOne);
        assertTrue(answer.isFinishing());
        // The toast state is reset so that a null latest toast proves the -2 answer shows none,
        // while it sets flagThree.
        ShadowToast.reset();
        Robolectric.buildActivity(WXEntryActivity.class, app.wxApi.responseForTest(-2)).setup();
        assertTrue(AppFlags.flagThree);
        assertNull(ShadowToast.getLatestToast());
        // The -1 answer shows the failure toast and leaves flagOne false.
        Robolectric.buildActivity(WXEntryActivity.class, app.wxApi.responseForTest(-1)).setup();
        assertEquals("微信分享失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(AppFlags.flagOne);
    }

    @Test
    public void helpListsTheServersEntriesAndTheVersionCheckOffersTheNewVersion() {
        more.helpLayout.performClick();
        settle();
        HelpActivity help = follow(more, HelpActivity.class);
        // Help lists the four entries the backend serves, and the first question mentions buying
        // tickets.
        assertEquals(4, help.helpListView.getAdapter().getCount());
        View row = help.helpListView.getAdapter().getView(0, null, help.helpListView);
        assertTrue(((TextView) row.findViewById(R.id.question_question)).getText().toString().contains("如何购票？"));

        // Both marks are hidden first, so their showing again proves that the version check, on
        // finding a newer version, turns them on in the page and in MainActivity.
        main.versionImageView.setVisibility(View.GONE);
        more.mainTabHint.setVisibility(View.GONE);
        more.updateLayout.performClick();
        settle();
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("最新版本：2.1.0"));
        assertEquals(View.VISIBLE, more.mainTabHint.getVisibility());
        assertEquals(View.VISIBLE, main.versionImageView.getVisibility());
    }

    @Test
    public void aboutShowsTheVersionCallsOpensTheSiteAndTheGuideWhichThenOnlyCloses() {
        more.aboutLayout.performClick();
        AboutActivity about = follow(more, AboutActivity.class);
        assertEquals("版本 V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.call).performClick();
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.net).performClick();
        assertEquals("http://m.app.example", shadowOf(about).getNextStartedActivity().getDataString());
        // A guide opened from About carries "fromAboutUs" = "true". Its last button then only
        // finishes the guide and starts nothing, unlike on a first run.
        about.findViewById(R.id.guide_show_layout).performClick();
        Intent toGuide = shadowOf(about).getNextStartedActivity();
        assertEquals("true", toGuide.getStringExtra("fromAboutUs"));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        StartTest.lastGuideButton(guide).performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        about.findViewById(R.id.head_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void followUsCopiesTheWeChatNameAndOpensWeibo() {
        more.attentionRow.performClick();
        AttentionUsActivity follow = follow(more, AttentionUsActivity.class);
        assertEquals("微信号:travel_example", follow.wechatText.getText().toString());
        // The WeChat row copies the account name without its "微信号:" prefix to the clipboard and
        // confirms with a toast. The weibo row opens its page with ACTION_VIEW.
        follow.findViewById(R.id.wechatMore).performClick();
        assertEquals("已经复制内容到剪贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) follow.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("travel_example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        follow.findViewById(R.id.weiboMore).performClick();
        Intent weibo = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, weibo.getAction());
        assertEquals("http://weibo.cn/travel_example", weibo.getDataString());
    }

    @Test
    public void feedbackNeedsContentIsSentAndAFailedSendKeepsThePage() throws Exception {
        more.feedBackLayout.performClick();
        FeedBackActivity feedback = follow(more, FeedBackActivity.class);
        // Empty content is refused with a toast before anything is sent.
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals("反馈内容为空，请输入您的反馈内容再提交！", ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.etdata)).setText("希望增加更多线路");
        // With the backend stopped, sending fails with an error dialog and the page stays open so
        // the text is not lost.
        backend.stop();
        feedback.findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("请求异常，"));
        assertFalse(feedback.isFinishing());

        // The field is replaced so tearDown stops this new backend. Resending then succeeds, shows
        // a toast and closes the page.
        backend = new TestBackend();
        feedback.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
