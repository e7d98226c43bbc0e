/*
 * Base activity for the app's pages. Its page() helper replaces the content view with the shared
 * page layout and fills that layout's title and text views.
 */
package cn.lorvaria.angrybirds2assist;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 标题页：标题栏下一段文字
	 */
	protected void page(String title, String text) {
		setContentView(R.layout.page);
		((TextView) findViewById(R.id.title)).setText(title);
		((TextView) findViewById(R.id.text)).setText(text);
	}
}
