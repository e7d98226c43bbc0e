/*
 * Builds the Volley request queue when the app process starts. It also holds process-wide state
 * that the pages share.
 */
package cn.lorvaria.angrybirds2assist;

import android.app.Application;

import cn.lorvaria.angrybirds2assist.dialog.util.BitmapCache;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {
	public static RequestQueue queue; // 网络请求队列
	/**
	 * StartPage fills each of these with an {Integer status, AdverData} array, or null when there
	 * is no ad.
	 */
	public static Object optionAd, optionAdtwo; // 开机大广告、小广告：{状态, AdverData}
	public static final BitmapCache IMAGE_CACHE = new BitmapCache(); // 图片缓存

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		FeedbackAPI.init(this);
	}
}
