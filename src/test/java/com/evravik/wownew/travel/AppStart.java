/*
 * Runs the app's real start path against a local backend and saves a PNG of each screen it
 * reaches. The flow starts WelcomeActivity and advances the main looper so its delayed work runs.
 * It then follows the guide to the main tab screen, clicks each tab, and draws every screen.
 * follow() and start() launch whatever activity the app asked for last, in Robolectric, since
 * nothing launches it on its own. save() settles pending requests before drawing, so the pictures
 * show answered data rather than loading states.
 */
package com.evravik.wownew.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.directionalviewpager.DirectionalViewPager;
import com.evravik.wownew.travel.main.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import backend.BackendServer;

/**
 * Starts the app as its users do: the backend replacement on 127.0.0.1:8080 (the app's server address), then
 * under Robolectric the manifest's MyApp and launcher, following each screen that the app starts (the welcome
 * page, the guide of a first run, the main screen with its tabs) and saving a picture of each under
 * target/screens/. Not a test (surefire's patterns skip it):
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend must listen before anything starts, and the finally block stops it, so port
        // 8080 is freed even when a step throws.
        BackendServer server = BackendServer.start(8080);
        try {
            // Switches TestLoop to queuing the app's requests, so settle() later decides when
            // their answers are delivered.
            TestLoop.queueRequests();
            // The release start reads the server address from a fixed outside page; this start must not call it.
            UserApp.debugMode = true;
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            save(welcome, "1-welcome");

            // Moves the main looper's clock on by one second, so work the welcome screen posted
            // with a delay runs and records the guide as its next started activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity guide = follow();
            DirectionalViewPager pager = guide.findViewById(R.id.guideViewPager);
            // Page index 2 is the third guide page; it is shown before the picture so the picture
            // catches that page.
            pager.setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(guide, "2-guide");
            // The button is looked up on every page child and clicked only where it is visible, so
            // at most the visible page's button is pressed, whichever child holds it.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.guide_button);
                if (button.getVisibility() == View.VISIBLE) {
                    button.performClick();
                }
            }

            Activity main = follow();
            save(main, "3-main");
            TabHost tabs = ((TabActivity) main).getTabHost();
            // The file prefix is 4 + i, so the three tabs are saved as 4-tab-…, 5-tab-… and
            // 6-tab-…, after the first three screens.
            int[] buttons = {R.id.tab_query, R.id.tab_account, R.id.tab_more};
            for (int i = 0; i < buttons.length; i++) {
                main.findViewById(buttons[i]).performClick();
                // Robolectric's TabHost hosts no activity: the tab's activity starts as the tab host would start it.
                ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(tabs).getCurrentTabSpec());
                save(start(tab.getContentAsIntent()), (4 + i) + "-tab-" + tabs.getCurrentTabTag());
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity that the app asked for last, as Android would. */
    private static Activity follow() throws Exception {
        TestLoop.settle();
        // getNextStartedActivity hands over the latest recorded intent and removes it, so each
        // call follows a different start; it returns null if nothing was started.
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The intent names its target class as a string, so the class is loaded by name to build
        // the activity that Android would have resolved.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String name) throws Exception {
        TestLoop.settle();
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only because setup() took the activity through layout; the
        // bitmap copies that size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ": " + activity.getClass().getName() + " -> target/screens/" + name + ".png");
    }
}
