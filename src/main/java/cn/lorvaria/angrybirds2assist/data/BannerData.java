/*
 * Holds one banner entry read from JSON: article id, title and image address. Missing keys become
 * 0 or an empty string.
 */
package cn.lorvaria.angrybirds2assist.data;

import org.json.JSONObject;

/**
 * 首页轮播条
 */
public class BannerData {
	private final int aid;
	private final String title, litpic;

	public BannerData(JSONObject json) {
		aid = json.optInt("aid");
		title = json.optString("title");
		litpic = json.optString("litpic");
	}

	public int getAid() {
		return aid;
	}

	public String getTitle() {
		return title;
	}

	public String getLitpic() {
		return litpic;
	}
}
