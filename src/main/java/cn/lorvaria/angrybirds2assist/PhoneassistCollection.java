/*
 * Shows the 精品推荐 page with its title and no body text.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;

/**
 * 精品推荐
 */
public class PhoneassistCollection extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page("精品推荐", null);
	}
}
