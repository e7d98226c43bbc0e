// Stand-in for Alibaba's feedback SDK, which no registry serves: the feedback replies live on the
// device in the preferences "feedback", whose "unread" count is what getFeedbackUnreadCount reports;
// opening the feedback reads them.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	private static SharedPreferences store() {
		return context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}

	public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
		if (context == null) {
			callback.onError(-1, "FeedbackAPI not initialised");
		} else {
			callback.onSuccess(store().getInt("unread", 0));
		}
	}

	/**
	 * Unlike the SDK, this stub opens no feedback screen and only shows a toast.
	 */
	public static void openFeedbackActivity() {
		int unread = store().getInt("unread", 0);
		store().edit().putInt("unread", 0).commit();
		Toast.makeText(context, unread > 0 ? "已读 " + unread + " 条反馈回复" : "暂无新的反馈回复", Toast.LENGTH_SHORT).show();
	}
}
