/*
 * Shows one article. The title and an optional thumbnail come from the intent, and the body is
 * fetched by the "aid" extra and rendered from HTML. The thumbnail loads through the shared bitmap
 * cache, and a failed body request shows a network toast.
 */
package cn.lorvaria.angrybirds2assist;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.angrybirds2assist.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 文章详情：标题、缩略图和正文
 */
public class NewsDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		String litpic = getIntent().getStringExtra("litpic");
		// The list page always passes a litpic string, which may be empty. This check only skips
		// starts that carry no such extra at all.
		if (litpic != null) {
			new ImageLoader(MainApplication.queue, MainApplication.IMAGE_CACHE).get(litpic,
					ImageLoader.getImageListener((ImageView) findViewById(R.id.litpic), 0, 0));
		}
		final TextView body = (TextView) findViewById(R.id.body);
		// A missing "aid" extra becomes 0 in the address.
		MainApplication.queue.add(new JsonObjectRequest("http://zhushouapi.appsite.example/index.php?m=Article&a=show&aid="
				+ getIntent().getIntExtra("aid", 0), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				body.setText(Html.fromHtml(response.optJSONObject("data").optString("body")));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.show(NewsDetailActivity.this, "网络连接失败，请检查网络是否正常");
			}
		}));
	}
}
