/*
 * Checks for a newer app build. It fetches JSON from the given address, compares its versionCode
 * with the installed one, and if newer offers a dialog whose download button opens downloadUrl.
 * showMsg decides whether the up-to-date and failure cases are reported to the user. One shared
 * instance is kept, and it holds no state.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.lorvaria.angrybirds2assist.MainApplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 检查更新：读更新描述，版本号比本应用新时提示下载
 */
public class UpdateManager {
	private static final UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	/**
	 * @param showMsg 已是最新版本或检查失败时是否提示
	 */
	public void checkAppUpdate(final Context context, final boolean showMsg, String url) {
		MainApplication.queue.add(new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject update) {
				// A reply without versionCode reads as 0, which is not above any positive
				// installed code, so it is treated as up to date.
				if (update.optInt("versionCode") > versionCode(context)) {
					final String downloadUrl = update.optString("downloadUrl");
					// The context must be an activity, because the dialog is built on it.
					new AlertDialog.Builder(context).setTitle("发现新版本 " + update.optString("versionName"))
							.setMessage(update.optString("updateLog"))
							.setPositiveButton("下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
								}
							}).setNegativeButton("以后再说", null).show();
				} else if (showMsg) {
					ToastUtils.show(context, "已是最新版本");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (showMsg) {
					ToastUtils.show(context, "检查更新失败，请检查网络是否正常");
				}
			}
		}));
	}

	private static int versionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returning 0 makes any positive server versionCode look newer.
			return 0;
		}
	}
}
