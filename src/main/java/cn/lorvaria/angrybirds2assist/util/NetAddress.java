/*
 * Converts the data array of a list reply into BannerData objects, in order. A missing array gives
 * an empty list.
 */
package cn.lorvaria.angrybirds2assist.util;

import cn.lorvaria.angrybirds2assist.data.BannerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetAddress {

	/** 文章列表的 data 转为轮播条 */
	public static List<BannerData> getBannerData(JSONObject response) {
		List<BannerData> list = new ArrayList<BannerData>();
		JSONArray data = response.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			list.add(new BannerData(data.optJSONObject(i)));
		}
		return list;
	}
}
