/*
 * Shows the 我的礼物 page. Its text is the name that login saved, or an empty string when none is
 * stored.
 */
package cn.lorvaria.angrybirds2assist;

import android.content.Context;
import android.os.Bundle;

/**
 * 我的礼物
 */
public class MyGiftActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page("我的礼物", getSharedPreferences("angrybirds2assist", Context.MODE_PRIVATE).getString("name", ""));
	}
}
