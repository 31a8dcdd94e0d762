/*
 * Runs requests through RequestHelper with SimpleCallback and through RequestHelper2 with
 * BaseRequest against a TestServer that answers by the mti parameter. The tests check bodies,
 * failure codes, the busy message, caching by hash, the session cookie, a picture download with
 * progress, and the dismissal and cancellation of the loading dialog. The callbacks write to
 * shared fields that each test waits on through TestLoop.waitFor.
 */
package com.evravik.core.request;

import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evravik.core.TestLoop;
import com.evravik.core.TestServer;
import com.evravik.core.cache.CacheDb;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Backend calls through both request paths against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * The body served for the lines service; its nested list lets the test check that JSON arrays
     * and objects come back as List and Map.
     */
    private static final String BODY = "{\"name\":\"珠海\",\"count\":\"2\",\"lines\":[{\"id\":\"L7\"}]}";

    /**
     * Holds the slow service's answer until counted down or ten seconds pass; tearDown counts it
     * down so a waiting server thread is let go before the server stops.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private TestServer server;
    private Activity activity;
    private Object success;
    private String failure;

    @Before
    public void setUp() throws Exception {
        // Answers by mti: lines gives BODY with hash h1, or an empty Body when the caller already
        // sends h1; member_userinfo fails with the letter code L1; slow waits on release; none
        // returns null, which TestServer turns into a 404; anything else fails with the numeric
        // code 1001.
        server = new TestServer(params -> {
            switch (params.get("mti")) {
                case "lines":
                    if ("h1".equals(params.get("hash"))) {
                        return "{\"RespCode\":\"0000\",\"RespMessage\":\"ok\",\"Body\":{},\"Hash\":\"h1\"}";
                    }
                    return "{\"RespCode\":\"0000\",\"RespMessage\":\"ok\",\"Body\":" + BODY + ",\"Hash\":\"h1\"}";
                case "member_userinfo":
                    return "{\"RespCode\":\"L1\",\"RespMessage\":\"请先登录\"}";
                case "slow":
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the server thread can still see it.
                        Thread.currentThread().interrupt();
                    }
                    return "{\"RespCode\":\"0000\",\"Body\":{}}";
                case "none":
                    return null;
                default:
                    return "{\"RespCode\":\"1001\",\"RespMessage\":\"busy\"}";
            }
        });
        // All of the app's requests in this test go to this server.
        UserApp.setServerAddr(server.address());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop();
    }

    private RequestConfig config(String mti) {
        UserApp app = UserApp.getInstance();
        // Each config carries the current user's token, sign and ticket, as the app's own requests
        // do.
        return new RequestConfig(UserApp.getServerUrl(), mti, app.token, app.sign, app.ticket);
    }

    /**
     * Each call makes a new callback sharing the same fields; because waitFor only looks for a
     * non-null value, a test clears success before waiting again.
     */
    private SimpleCallback simpleCallback() {
        return new SimpleCallback(activity) {
            @Override
            public void onSuccess(Object obj) {
                success = obj;
            }

            @Override
            public void onFailure(String code, String message) {
                failure = code + ":" + message;
            }
        };
    }

    private BaseRequest baseRequest() {
        return new BaseRequest(activity) {
            @Override
            public void onSuccess(Object obj) {
                success = obj;
            }

            @Override
            public void onFailure(String code, String message) {
                failure = code + ":" + message;
            }
        };
    }

    /**
     * Reads the message of whichever dialog was created last.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void requestHelperDeliversBodyAndCachesItUnderItsHash() throws Exception {
        RequestConfig first = config("lines");
        first.putExtra("city", "珠海");
        // An empty hash marks a caller with nothing cached, so the server answers the full body.
        first.putExtra("hash", "");
        RequestHelper.execute(first, simpleCallback());
        waitFor(() -> success != null);

        Map body = (Map) ((ApiResponse) success).getBody();
        assertEquals("珠海", body.get("name"));
        assertEquals("L7", ((Map) ((List) body.get("lines")).get(0)).get("id"));
        assertEquals("珠海", server.requests.get(0).get("city"));
        // Besides the caller's extras, the request carries an auth parameter with a fixed value.
        assertEquals("wownew_android", server.requests.get(0).get("auth"));

        // The caller asks again with the hash it holds; the server answers an empty body for it,
        // and the body comes from the cache.
        RequestConfig second = config("lines");
        second.putExtra("city", "珠海");
        // The key is the request signature followed by the text hash; the assertions below find
        // the first body cached under it.
        String key = RequestHelper.buildSignature(second) + "hash";
        second.putExtra("hash", CacheDb.getHash("lines", key));
        // Cleared so the wait below sees only the second answer.
        success = null;
        RequestHelper.execute(second, simpleCallback());
        waitFor(() -> success != null);

        assertEquals("h1", server.requests.get(1).get("hash"));
        assertEquals("h1", ((ApiResponse) success).getHash());
        // The second request sends back the cookie the first reply set, s1, since the server
        // numbers its cookies by the requests seen.
        assertEquals("JSESSIONID=s1", server.cookies.get(1));
        List cached = CacheDb.fetch("lines", key);
        // The cached row still holds the first full body, which is what the caller got despite the
        // empty Body in the second reply.
        assertTrue(((Map) cached.get(0)).get("json_data").toString().contains("L7"));
    }

    @Test
    public void requestHelperReportsFailureCodesAndShowsBusyForNumericCodes() throws Exception {
        // A code starting with a letter reaches onFailure, with code and message joined by a
        // colon.
        RequestHelper.execute(config("member_userinfo"), simpleCallback());
        waitFor(() -> failure != null);
        assertEquals("L1:请先登录", failure);

        RequestHelper.execute(config("queryOrder"), simpleCallback());
        // The numeric 1001 reply is shown in a dialog instead; the condition waits until the
        // latest dialog has a message view.
        waitFor(() -> server.requests.size() == 2 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("系统繁忙，请稍候再试", dialogMessage());
        // failure still holds the earlier L1 text, so the numeric code never reached onFailure,
        // and success stays null.
        assertEquals("L1:请先登录", failure);
        assertNull(success);
    }

    @Test
    public void requestHelper2DeliversBodyAndToastsBusyCodes() throws Exception {
        RequestHelper2.execute3(config("lines"), baseRequest());
        waitFor(() -> success != null);
        assertEquals("2", ((Map) ((ApiResponse) success).getBody()).get("count"));
        // RequestHelper2 caches the body under its own cacheKey for the config.
        assertFalse(CacheDb.fetch("lines", RequestHelper2.cacheKey(config("lines"))).isEmpty());

        RequestHelper2.execute3(config("member_userinfo"), baseRequest());
        waitFor(() -> failure != null);
        assertEquals("L1:请先登录", failure);

        RequestHelper2.execute3(config("queryOrder"), baseRequest());
        // RequestHelper2 shows the busy text for a numeric code as a toast, not a dialog.
        waitFor(() -> "系统繁忙，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void httpDownloaderReadsTheWholePictureWithProgress() throws Exception {
        // 3000 bytes of one value; TestServer.send gives the length in the reply, so both the
        // bar's maximum and its progress are expected to reach 3000.
        byte[] picture = new byte[3000];
        Arrays.fill(picture, (byte) 7);
        server.http().createContext("/img/line.png", exchange -> TestServer.send(exchange, picture));
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);

        byte[] got = new HttpDownloader().download(activity, "http://" + server.address() + "/img/line.png", bar);

        assertTrue(Arrays.equals(picture, got));
        assertEquals(3000, bar.getMax());
        assertEquals(3000, bar.getProgress());
        // Without a progress bar, a 404 reply yields null instead of bytes.
        assertNull(new HttpDownloader().download(activity, "http://" + server.address() + "/services/servlet/simple?mti=none"));
    }

    @Test
    public void aCallbackMadeWhileTheLoadingDialogShowsLeavesNoDialogUp() throws Exception {
        RequestHelper.execute(config("slow"), simpleCallback());
        // Waits until the slow request has reached the server and the loading dialog is showing.
        waitFor(() -> server.requests.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // A second callback is made while the loading dialog shows; the test expects the first
        // dialog not to be left showing once the slow reply arrives.
        simpleCallback();
        release.countDown();
        waitFor(() -> success != null);
        assertFalse(first.isShowing());
    }

    @Test
    public void backKeyOnTheLoadingDialogCancelsTheRequest() throws Exception {
        RequestHelper.execute(config("slow"), simpleCallback());
        waitFor(() -> server.requests.size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        // load_image identifies this dialog as the loading dialog.
        assertTrue(loading.findViewById(R.id.load_image) != null);

        // The test expects the back key to cancel the request: a new dialog with the abort message
        // replaces the loading one, and neither callback runs.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() != loading);

        assertFalse(loading.isShowing());
        assertEquals("请求已被中止", dialogMessage());
        assertNull(success);
        assertNull(failure);
    }
}
