/*
 * Full-screen activity with no title bar that shows a web widget loaded from a fixed URL with
 * JavaScript enabled.
 */
package com.telravan.New_.Bomb.it.bomberman.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class AppliftActivity extends Activity {

	private static final String APPLIFT_URL = "http://ad2games.com/widgets/YOUR_WIDGET_ID/4/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_applift);

		initWebview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebview() {
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(APPLIFT_URL);
	}

}
