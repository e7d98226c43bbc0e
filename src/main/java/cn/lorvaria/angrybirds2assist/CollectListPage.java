/*
 * Shows the 我的收藏 page with its title and no body text.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;

/**
 * 我的收藏
 */
public class CollectListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page("我的收藏", null);
	}
}
