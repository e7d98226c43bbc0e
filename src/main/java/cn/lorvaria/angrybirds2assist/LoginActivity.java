/*
 * Signs a user in. The button trims the name, posts name and password as form fields, and parses
 * the JSON reply. On status 1 it stores uid, name and the auto-login choice in the shared
 * preferences file, broadcasts cn.lorvaria.LOGIN inside the app, and closes. Any other status
 * shows the server's msg. A reply that is not JSON and a network error each show their own toast.
 */
package cn.lorvaria.angrybirds2assist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.lorvaria.angrybirds2assist.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
	private EditText nameEd, passwordEd;
	private CheckBox autoLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		nameEd = (EditText) findViewById(R.id.name);
		passwordEd = (EditText) findViewById(R.id.password);
		autoLogin = (CheckBox) findViewById(R.id.auto);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is trimmed. The password is sent exactly as typed, spaces
				// included.
				login(nameEd.getText().toString().trim(), passwordEd.getText().toString());
			}
		});
	}

	private void login(final String name, final String password) {
		if (name.length() == 0 || password.length() == 0) {
			ToastUtils.show(this, "用户名和密码不能为空");
			return;
		}
		MainApplication.queue.add(new StringRequest(Request.Method.POST, "http://zhushouapi.appsite.example/index.php?m=User&a=login",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							loggedIn(new JSONObject(response));
						} catch (JSONException e) {
							ToastUtils.show(LoginActivity.this, "登录失败");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.show(LoginActivity.this, "网络连接失败，请检查网络是否正常");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", name);
				params.put("password", password);
				return params;
			}
		});
	}

	private void loggedIn(JSONObject result) {
		// optInt gives 0 when status is missing or not a number, so such replies count as
		// failures. The toast then shows msg, or an empty string if msg is absent.
		if (result.optInt("status") != 1) {
			ToastUtils.show(this, result.optString("msg"));
			return;
		}
		// commit writes synchronously before the broadcast is sent, so receivers that read the
		// preferences already see the new uid and name.
		getSharedPreferences("angrybirds2assist", Context.MODE_PRIVATE).edit().putInt("uid", result.optInt("uid"))
				.putString("name", result.optString("name")).putBoolean("isAutoLogin", autoLogin.isChecked()).commit();
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.lorvaria.LOGIN"));
		ToastUtils.show(this, "登录成功");
		finish();
	}
}
