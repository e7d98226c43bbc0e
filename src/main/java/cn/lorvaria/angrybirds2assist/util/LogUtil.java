/*
 * Logs a throwable as an error under one tag. String.valueOf turns a null message into "null".
 */
package cn.lorvaria.angrybirds2assist.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "angrybirds2assist";

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
