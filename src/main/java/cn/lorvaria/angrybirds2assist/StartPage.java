/*
 * Shows a loading page while it fetches the start-up ads. It stores the first two entries in
 * MainApplication's two ad fields, then opens MainPage and finishes itself. A failed request skips
 * the storing but still opens the main page.
 */
package cn.lorvaria.angrybirds2assist;

import android.content.Intent;
import android.os.Bundle;

import cn.lorvaria.angrybirds2assist.data.AdverData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动页：取开机广告后进入首页
 */
public class StartPage extends BaseActivity {
	private static final String AD_URL = "http://zhushouapi.appsite.example/index.php?m=Adver&a=start";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page(getString(R.string.app_name), "正在加载…");
		MainApplication.queue.add(new JsonObjectRequest(AD_URL, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray ads = response.optJSONArray("data");
				MainApplication.optionAd = option(ads, 0);
				MainApplication.optionAdtwo = option(ads, 1);
				openMain();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				openMain();
			}
		}));
	}

	// 广告的形式：{Integer 状态, AdverData}，无广告为 null
	private static Object option(JSONArray ads, int index) {
		// A missing array or an index past its end gives null. So with only one ad, optionAd is
		// set and optionAdtwo becomes null.
		JSONObject ad = ads == null ? null : ads.optJSONObject(index);
		return ad == null ? null : new Object[] { ad.optInt("status"), new AdverData(ad) };
	}

	private void openMain() {
		startActivity(new Intent(this, MainPage.class));
		// finish removes this page, so Back from the main page does not return to it.
		finish();
	}
}
