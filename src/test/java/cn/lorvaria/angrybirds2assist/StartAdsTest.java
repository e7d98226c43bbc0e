/*
 * Tests the start ads kept in MainApplication, the download service behind the small ad, the
 * launcher shortcut added on first start, the double back press that exits, and the image cache
 * saved when MainPage is destroyed. Ads are built from the content server's own ads array, so the
 * data under test matches what is served. optionAd and optionAdtwo are set as {number, AdverData}
 * arrays before MainPage starts, so the page finds them when it opens.
 */
package cn.lorvaria.angrybirds2assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.lorvaria.angrybirds2assist.data.AdverData;
import cn.lorvaria.angrybirds2assist.util.DownloadServices;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartAdsTest extends BaseTest {

	/**
	 * Index 0 is the ad whose image opens an article; index 1 carries the game download URL.
	 */
	private AdverData ad(int index) throws Exception {
		return new AdverData(server.content.getJSONArray("ads").getJSONObject(index));
	}

	@Test
	public void adsShowAndOpenTheArticleOrTheDownload() throws Exception {
		MainApplication.optionAd = new Object[] { 1, ad(0) };
		MainApplication.optionAdtwo = new Object[] { 2, ad(1) };
		MainPage main = start(MainPage.class, null);
		// The big ad counts as shown once its close button is visible; clicking its image opens
		// the article and hides the big layout, after which the small ad appears.
		await(() -> main.findViewById(R.id.adver_close).isShown());
		assertEquals("NewsDetailActivity aid=101 litpic=http://zhushouapi.appsite.example/static/ad.png title=新版本抢先看",
				MenuPagesTest.opens(main.findViewById(R.id.adver_img)));
		assertFalse(main.findViewById(R.id.adver_layout).isShown());
		await(() -> main.findViewById(R.id.rel_little).isShown());
		main.findViewById(R.id.adver_little).performClick();
		// Clicking the small ad starts DownloadServices rather than an activity, passing the
		// AdverData as the serializable extra addata.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadServices.class.getName(), download.getComponent().getClassName());
		assertEquals("http://zhushouapi.appsite.example/static/game.apk", ((AdverData) download.getSerializableExtra("addata")).getUrl());
		assertFalse(main.findViewById(R.id.rel_little).isShown());
	}

	@Test
	public void downloadSavesTheFileAndOffersInstall() throws Exception {
		// Drives the service directly with start id 1; success is seen only as the install intent
		// it starts once the download is saved.
		Robolectric.buildService(DownloadServices.class, new Intent().putExtra("addata", ad(1))).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		await(() -> (install[0] = started()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved file, located through the install intent's data URI, must equal byte for byte
		// the file the content server serves from stubs/server/static.
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/server/static/game.apk")), Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
		server.down = true;
		// A second start, id 2, with the server down must end in the failure toast instead of an
		// install.
		Robolectric.buildService(DownloadServices.class, new Intent().putExtra("addata", ad(1))).create().startCommand(0, 2);
		await(() -> "下载失败：愤怒的小鸟2".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void firstStartAddsTheShortcut() throws Exception {
		// Clearing the preferences removes the value stored under MainPage.cutflag, so this start
		// counts as the first and must add the shortcut.
		RuntimeEnvironment.getApplication().getSharedPreferences("angrybirds2assist", 0).edit().clear().commit();
		start(MainPage.class, null);
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > 0);
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("愤怒的小鸟2攻略助手", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut must launch StartPage rather than MainPage and use the app's icon resource.
		assertEquals(StartPage.class.getName(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		assertEquals("cn.lorvaria.angrybirds2assist:drawable/icon", ((Intent.ShortcutIconResource) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)).resourceName);
		assertEquals("angrybirds2assist", RuntimeEnvironment.getApplication().getSharedPreferences("angrybirds2assist", 0).getString(MainPage.cutflag, ""));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainPage main = start(MainPage.class, null);
		// The menu key is consumed and must not finish the page.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, null));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Idling 2100 ms lets the two-second window lapse, so the next back press only toasts
		// again; the third press, within two seconds of that one, finishes the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void destroyedMainPageSavesTheImageCache() throws Exception {
		// setup runs create, start and resume, so MainPage begins loading its banners before it is
		// destroyed.
		ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
		MainPageTest.awaitBanners(controller.get());
		controller.destroy();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("image_cache.db", 0, null);
		// After destroy, exactly one row tagged IMAGE_CACHE for b1.png must be in the image_cache
		// table of image_cache.db.
		assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM image_cache WHERE tag = ? AND url LIKE ?", new String[] { "IMAGE_CACHE", "%static/b1.png" }));
		db.close();
	}
}
