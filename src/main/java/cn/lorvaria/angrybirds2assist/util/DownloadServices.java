/*
 * Downloads the file of the AdverData in the "addata" extra on a new thread, saving it in the
 * app's external files directory under the last path segment of its address. On success it opens
 * the package installer on the main thread. On an I/O error it logs the error and shows a toast
 * there instead. Either way, the thread then stops the service for this start.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import cn.lorvaria.angrybirds2assist.data.AdverData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载广告的文件（extra "addata"），存入应用目录后提示安装
 */
public class DownloadServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final AdverData addata = (AdverData) intent.getSerializableExtra("addata");
		// Results are posted back to the main looper because the toast needs a looper thread,
		// which the download thread lacks.
		final Handler handler = new Handler(getMainLooper());
		ToastUtils.show(this, "开始下载" + addata.getName());
		new Thread() {
			@Override
			public void run() {
				try {
					File file = new File(getExternalFilesDir(null), Uri.parse(addata.getUrl()).getLastPathSegment());
					InputStream in = new URL(addata.getUrl()).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					// read returns -1 at end of stream. The > 0 test also ends the loop on a 0
					// read.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					final Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					handler.post(new Runnable() {
						@Override
						public void run() {
							startActivity(install);
						}
					});
				} catch (IOException e) {
					LogUtil.error(e);
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show(DownloadServices.this, "下载失败：" + addata.getName());
						}
					});
				}
				// stopSelf with this startId stops the service only if no later start has arrived,
				// so a download started afterwards is not cut off.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
