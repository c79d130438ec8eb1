/*
 * Builds AppliftActivity through full setup, then checks through the WebView shadow which URL the
 * webView last loaded and that JavaScript is enabled on it.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppliftActivityTest {
    @Test
    public void loadsTheWidgetWithJavaScript() {
        AppliftActivity activity = Robolectric.buildActivity(AppliftActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);

        assertEquals("http://ad2games.com/widgets/YOUR_WIDGET_ID/4/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
