/*
 * Runs VersionUpdater against a local TestServer that answers every request with the answer field,
 * so each test sets that field before it checks. setUp attaches the activity to UserApp, points
 * the server address at the test server and clears VersionUpdater.instance. check() runs
 * checkForUpdate, waits for its progress dialog to close and returns the dialog that followed, if
 * any. The tests then press that dialog's buttons and look at the started service, the app info
 * and toasts, while the last test runs UpdateService on its own to download from marketUrl.
 */
package com.evravik.autotraffic.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.core.TestLoop;
import com.evravik.core.TestServer;
import com.evravik.core.user.UserApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The version check's answers (a newer version, one below min_version, up to date, a failed check)
 * and the APK download service.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {

    /**
     * min_version is left as %s so that each test decides whether the app's version, 1.0 as sent
     * to the server, is below it: 0.5 keeps the update optional and 1.5 forces it.
     */
    private static final String NEWER = "{\"RespCode\":\"0000\",\"Body\":{\"version\":{\"new_version\":\"2.0\","
            + "\"min_version\":\"%s\",\"description\":\"修复问题\",\"market_url\":\"\"}}}";
    private TestServer server;
    private String answer;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.getInstance().attachContext(activity);
        // The server reads answer when each request arrives, not when it is built.
        server = new TestServer(params -> answer);
        UserApp.setServerAddr(server.address());
        // Clearing the static instance keeps one test's updater state out of the next.
        VersionUpdater.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Checks with the progress dialog and gives the dialog that answers. */
    private Dialog check(String body) throws Exception {
        answer = body;
        // The dialog from before the check is kept, so that a check showing no new dialog returns
        // null rather than an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        VersionUpdater.checkForUpdate(activity);
        Dialog progress = ShadowDialog.getLatestDialog();
        TestLoop.waitFor(() -> !progress.isShowing());
        TestLoop.waitFor(() -> true);
        Dialog latest = ShadowDialog.getLatestDialog();
        // null means no new dialog: the latest is still the progress dialog or the one from
        // before, as when a check only raises a toast.
        return latest == progress || latest == before ? null : latest;
    }

    private static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Idling the main looper lets the click's handler run before the test looks at its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndStartsTheDownloadService() throws Exception {
        Dialog dialog = check(String.format(NEWER, "0.5"));
        // The app reports its version to the server as 1.0.
        assertEquals("1.0", server.requests.get(0).get("version"));
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(message(dialog).contains("最新版本：2.0"));
        // button1 accepts the update, which starts UpdateService with the app's name.
        click(dialog, R.id.button1);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("旅游", service.getStringExtra("appName"));
    }

    @Test
    public void belowTheMinimumVersionDecliningTheUpdateClosesTheApp() throws Exception {
        Dialog dialog = check(String.format(NEWER, "1.5"));
        // button2 declines; because 1.0 is below min_version 1.5, an exit dialog follows and
        // forceUpdate is set to 1.
        click(dialog, R.id.button2);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(message(exit).contains("版本过旧"));
        assertEquals("1", UserApp.getInstance().getAppInfo("forceUpdate"));
        click(exit, R.id.button1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionsAreComparedPartByPart() {
        VersionUpdater updater = VersionUpdater.getInstance();
        // Compared part by part, 2.10 is above 2.9 because 10 > 9, though as text it would sort
        // below.
        VersionUpdater.appVersion = "2.10";
        updater.minVersion = "2.9";
        updater.enforceMinVersion(false);
        // No forceUpdate is set while the app is at or above minVersion.
        assertNull(UserApp.getInstance().getAppInfo("forceUpdate"));
        VersionUpdater.appVersion = "2.9";
        updater.minVersion = "2.10";
        updater.enforceMinVersion(false);
        assertEquals("1", UserApp.getInstance().getAppInfo("forceUpdate"));
    }

    @Test
    public void upToDateAndFailedChecksSaySo() throws Exception {
        // The V0 answer shows its message in a dialog and saves the time of the check.
        Dialog latest = check("{\"RespCode\":\"V0\",\"RespMessage\":\"已经是最新版本\"}");
        assertEquals("已经是最新版本，无需更新！", message(latest));
        assertNotNull(UserApp.getInstance().getAppParam("last_check_update_tm", null));

        // An answer that is not JSON gives a toast and no dialog, so check returns null here.
        check("<html>busy</html>");
        assertEquals("检测版本出错: 未查询到任何信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServiceDownloadsTheApkAndOffersToInstallIt() throws Exception {
        // The server serves these 12 bytes as the APK, which is the file length checked below.
        answer = "PK-apk-bytes";
        VersionUpdater.marketUrl = "http://" + server.address() + "/app.apk";
        // The download is only made with external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent start = new Intent().putExtra("appName", "旅游").putExtra("iconResid", R.drawable.ic_launcher);
        // startCommand gets flags 0 and start id 1; the service downloads in the background and
        // stops itself when done, which the wait detects.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        TestLoop.waitFor(() -> shadowOf(app).getNextStoppedService() != null);
        assertEquals(12, DownloadState.file.length());
        assertTrue(DownloadState.file.getPath().endsWith("autotraffic_download/autotraffic.apk"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 carries the finished download and clears itself when tapped.
        Notification done = shadowOf(manager).getNotification(0);
        assertEquals(Notification.FLAG_AUTO_CANCEL, done.flags);
        assertEquals("下载成功，文件在autotraffic_download目录下！", ShadowToast.getTextOfLatestToast());
    }
}
