/*
 * Lists article titles for one category. onCreate builds the list address from the type()
 * parameter name and the typeid() value, then calls start(), which loads it. Each load replaces
 * the contents of articles and of the adapter's titles together, so a tapped row's position picks
 * the matching JSON object for the detail page. Subclasses change the parameter name, the id
 * source, or what start does.
 */
package cn.lorvaria.angrybirds2assist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvaria.angrybirds2assist.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章列表页：标题取 "title"，分类取 "typeid"，参数名取 "type"（缺省为 typeid）
 */
public class NewsRaidersPage extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Entry i holds the full JSON for adapter row i. Both lists must be cleared and filled
	 * together.
	 */
	private final List<JSONObject> articles = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;
	protected String url; // 本分类的文章列表地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Example: with no "type" extra and typeid 7, the address ends in &typeid=7. The address
		// is kept in url so a subclass can append to it later.
		url = "http://zhushouapi.appsite.example/index.php?m=Article&a=lists&page=1&pageSize=20&" + type() + "=" + typeid();
		start();
	}

	protected String type() {
		String type = getIntent().getStringExtra("type");
		return type == null ? "typeid" : type;
	}

	protected int typeid() {
		return getIntent().getIntExtra("typeid", 0);
	}

	protected void start() {
		load(url);
	}

	protected void load(String listUrl) {
		MainApplication.queue.add(new JsonObjectRequest(listUrl, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				JSONArray data = response.optJSONArray("data");
				articles.clear();
				adapter.clear();
				// A missing data array leaves both lists empty rather than failing.
				for (int i = 0; data != null && i < data.length(); i++) {
					articles.add(data.optJSONObject(i));
					adapter.add(data.optJSONObject(i).optString("title"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.show(NewsRaidersPage.this, "网络连接失败，请检查网络是否正常");
			}
		}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject article = articles.get(position);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("aid", article.optInt("aid"));
		intent.putExtra("title", article.optString("title"));
		intent.putExtra("litpic", article.optString("litpic"));
		startActivity(intent);
	}
}
