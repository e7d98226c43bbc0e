/*
 * Shows the 实用资料 page with its title and no body text.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;

/**
 * 实用资料
 */
public class SYZLListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page("实用资料", null);
	}
}
