/*
 * Lets an activity finish only when Back is pressed twice within 2000 ms. The first press shows a
 * toast and records when it happened.
 */
package cn.lorvaria.angrybirds2assist;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 双击返回键退出：2 秒内再按一次才退出
 */
public class DoubleClickExitHelper {
	private final Activity mActivity;
	/**
	 * -1 means there was no earlier press. Uptime is never negative, so the first press always
	 * takes the toast branch.
	 */
	private long mBackTime = -1;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns true for every Back press, so the caller can report the key as handled. Any other
	 * key returns false and is left to the caller.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		if (mBackTime >= 0 && now - mBackTime < 2000) {
			mActivity.finish();
		} else {
			mBackTime = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
