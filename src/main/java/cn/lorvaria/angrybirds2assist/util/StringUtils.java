/*
 * Reads a string meta-data value from this app's manifest. It returns null when there is no
 * meta-data block, no such key, or the package lookup fails.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StringUtils {

	/** 应用的 meta-data 值，没有时为 null */
	public static String getMetaValue(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
