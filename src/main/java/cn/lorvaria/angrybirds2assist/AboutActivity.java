/*
 * Shows the app name and its version name on the shared title-and-text page. If the package lookup
 * fails, the version part stays an empty string.
 */
package cn.lorvaria.angrybirds2assist;

import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 关于：应用名和版本
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// 本应用一定存在
		}
		page("关于", getString(R.string.app_name) + "\n版本 " + version);
	}
}
