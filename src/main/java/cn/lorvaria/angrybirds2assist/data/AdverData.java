/*
 * Holds one start-up ad read from JSON, with 0 or an empty string for missing keys. It is
 * Serializable so it can travel in an intent extra, as DownloadServices reads it from "addata".
 */
package cn.lorvaria.angrybirds2assist.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 开机广告：文章或下载文件
 */
public class AdverData implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int aid;
	private final String name, litpic, url;

	public AdverData(JSONObject json) {
		aid = json.optInt("aid");
		name = json.optString("name");
		litpic = json.optString("litpic");
		url = json.optString("url");
	}

	public int getAid() {
		return aid;
	}

	public String getName() {
		return name;
	}

	public String getLitpic() {
		return litpic;
	}

	/** 下载文件地址 */
	public String getUrl() {
		return url;
	}
}
