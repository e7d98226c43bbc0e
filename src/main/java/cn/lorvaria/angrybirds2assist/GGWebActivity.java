/*
 * Opens a page in a WebView with JavaScript on. Its title and address come from the starting
 * intent's "webtitle" and "weburl" extras.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页：标题取 "webtitle"，地址取 "weburl"
 */
public class GGWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("webtitle"));
		WebView web = (WebView) findViewById(R.id.web);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
