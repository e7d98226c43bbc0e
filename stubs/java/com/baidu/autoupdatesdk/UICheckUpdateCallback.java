// Stand-in for the callback type of Baidu's auto-update SDK, which no registry serves.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
