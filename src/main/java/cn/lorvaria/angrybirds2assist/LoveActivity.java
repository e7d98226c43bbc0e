/*
 * Shows the 猜你喜欢 page with its title and no body text.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;

/**
 * 猜你喜欢
 */
public class LoveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page("猜你喜欢", null);
	}
}
