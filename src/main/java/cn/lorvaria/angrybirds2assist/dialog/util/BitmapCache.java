/*
 * Implements Volley's image cache over one static LRU map shared by every instance, capped at 8 MB
 * of pixel bytes. saveDataToDb writes a PNG of each cached picture into a local SQLite table keyed
 * by tag and address.
 */
package cn.lorvaria.angrybirds2assist.dialog.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 图片缓存：所有实例共用一份内存缓存，可存入数据库
 */
public class BitmapCache implements ImageLoader.ImageCache {
	/**
	 * The cap is measured in bytes, because sizeOf returns row bytes times height. One 800x600
	 * ARGB_8888 bitmap counts as 1,920,000 bytes, so four of them fit.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return CACHE.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		CACHE.put(url, bitmap);
	}

	/**
	 * 把缓存的图片以 tag 存入数据库
	 */
	public void saveDataToDb(Context context, String tag) {
		SQLiteDatabase db = context.openOrCreateDatabase("image_cache.db", Context.MODE_PRIVATE, null);
		// The composite key makes INSERT OR REPLACE overwrite a picture saved earlier under the
		// same tag and address.
		db.execSQL("CREATE TABLE IF NOT EXISTS image_cache (tag TEXT, url TEXT, data BLOB, PRIMARY KEY (tag, url))");
		// snapshot returns a copy of the entries, so the loop is not affected by puts made while
		// it writes.
		for (Map.Entry<String, Bitmap> entry : CACHE.snapshot().entrySet()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
			db.execSQL("INSERT OR REPLACE INTO image_cache (tag, url, data) VALUES (?, ?, ?)",
					new Object[] { tag, entry.getKey(), out.toByteArray() });
		}
		db.close();
	}
}
