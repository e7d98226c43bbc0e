/*
 * Reports whether the device has an active network that is connected. Having no active network
 * counts as not connected.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTool {

	/** 是否连着网 */
	public static boolean isConnecting(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
