/*
 * Opens the web page screen with a title and a URL in its intent, then checks, through
 * Robolectric's WebView shadow, the title bar text, the loaded page and the JavaScript setting. It
 * then checks that a followed link loads in the same view, that the back key steps back through
 * the page history, and that the left title button finishes the screen.
 */
package com.evravik.autotraffic.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The web page screen: its title and page, links kept inside it, the back key and the back button.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowWebViewTest {

    @Test
    public void showsThePageAndGoesBackWithinIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebView.class)
                .putExtra("title", "帮助指南").putExtra("url", "http://127.0.0.1/helpGuide.dc?width=480");
        ShowWebView screen = Robolectric.buildActivity(ShowWebView.class, intent).setup().get();
        assertEquals("帮助指南", ((TextView) screen.findViewById(R.id.middle_title)).getText().toString());
        WebView web = (WebView) screen.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1/helpGuide.dc?width=480", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Calling the installed WebViewClient directly stands in for the user following a link;
        // the test expects it to answer true and to load the link in the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/page2"));
        assertEquals("http://127.0.0.1/page2", shadow.getLastLoadedUrl());
        // The shadow reports no history by default, so this comes before the back key to give the
        // listener a page to go back to; the test then expects one goBack call.
        shadow.setCanGoBack(true);
        // The key listener is read from the view's private listener fields by reflection, since
        // the view offers no getter for it.
        View.OnKeyListener backKey = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        assertTrue(backKey.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        screen.findViewById(R.id.left_layout).performClick();
        assertTrue(screen.isFinishing());
    }
}
