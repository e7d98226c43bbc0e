/*
 * Robolectric tests that each MainPage menu button starts the right page with the right extras.
 * They also check that list pages read their extras and show the matching articles from the
 * content server, and that the search, article, web and about pages show what they are given.
 * opens turns a started intent into one comparable string, so a single assertEquals covers both
 * target and extras; shown and listed read a TextView's text and a ListView's items.
 */
package cn.lorvaria.angrybirds2assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuPagesTest extends BaseTest {

	/** Clicks the view and tells the page it opens with its extras, as "Page key=value ...". */
	static String opens(View view) {
		view.performClick();
		// Idling 300 ms of looper time lets any work queued or delayed by the click run before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent intent = started();
		// getShortClassName gives a class in the app package with a leading dot, e.g. .GuanKaPage;
		// substring(1) drops the dot.
		StringBuilder page = new StringBuilder(intent.getComponent().getShortClassName().substring(1));
		// The TreeSet sorts extras by key so the string does not depend on Bundle order, e.g.
		// "GuanKaPage sid=31610 title=关卡攻略"; with no extras only the page name is returned.
		for (String key : new TreeSet<>(intent.getExtras() == null ? new TreeSet<>() : intent.getExtras().keySet())) {
			page.append(' ').append(key).append('=').append(intent.getExtras().get(key));
		}
		return page.toString();
	}

	static String shown(Activity page, int text) {
		return ((TextView) page.findViewById(text)).getText().toString();
	}

	/**
	 * Casts every adapter item to String, so it expects the list to hold titles; tests poll it
	 * because items arrive after the page's load finishes.
	 */
	static List<String> listed(Activity page) {
		ListView list = (ListView) page.findViewById(R.id.list);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add((String) list.getItemAtPosition(i));
		}
		return titles;
	}

	@Test
	public void menuButtonsOpenTheirPages() {
		MainPage main = start(MainPage.class, null);
		// Ids in the order of the expected list below; the two must stay aligned entry for entry.
		int[] buttons = { R.id.layout_zxxw, R.id.layout_jyjq, R.id.layout_lthd, R.id.layout_kztj, R.id.layout_mxms, R.id.layout_ttgl,
				R.id.layout_zhsp, R.id.layout_dzsp, R.id.layout_lslb, R.id.layout_10, R.id.layout_11, R.id.layout_12, R.id.layout_13,
				R.id.layout_14, R.id.layout_15 };
		List<String> pages = new ArrayList<>();
		for (int button : buttons) {
			pages.add(opens(main.findViewById(button)));
		}
		// Several buttons open the same class, e.g. NewsRaidersPage with arcenumid or typeid
		// filters, so only the extras tell those buttons apart.
		assertEquals(List.of("GuanKaPage sid=31610 title=关卡攻略", "GuanKaPage sid=31608 title=关卡视频", "TujianPage sid=31746 title=竞技场",
				"SYZLListPage", "NewsRaidersPage title=新手攻略 type=arcenumid typeid=5335", "NewsRaidersPage title=高手进阶 type=arcenumid typeid=6017",
				"NewsRaidersPage title=新闻资讯 type=typeid typeid=31746", "NewsRaidersPage title=游戏技巧 type=typeid typeid=31746", "LoveActivity",
				"NewsRaidersPage title=游戏经验 typeid=4365", "VideoPage title=高分视频 typeid=4367",
				"SpecialRedersPage title=更新重点 typeid=1707 typename=arcenumid", "SpecialRedersPage title=新手攻略 typeid=1661 typename=arcenumid",
				"SpecialRedersPage title=装备排行 typeid=1712 typename=arcenumid", "PhoneassistCollection"), pages);
	}

	@Test
	public void jifengChannelTurnsNewsIntoGameWeb() throws Exception {
		// The UMENG_CHANNEL meta-data is set in the shadowed package info before MainPage starts,
		// because the page is expected to read it while building the zhsp button.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication()
				.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "jifeng");
		MainPage main = start(MainPage.class, null);
		ImageView zhsp = (ImageView) main.findViewById(R.id.layout_zhsp);
		// getCreatedFromResId shows which drawable resource the image was made from, here flxn_10
		// for the jifeng channel.
		assertEquals(R.drawable.flxn_10, shadowOf(zhsp.getDrawable()).getCreatedFromResId());
		assertEquals("GGWebActivity webtitle=游戏推荐 weburl=http://h5game.gfan.com/html.php?gid=7", opens(zhsp));
	}

	@Test
	public void listPagesReadTheirExtrasAndOpenArticles() throws Exception {
		// intents, pages and first are read in step by index: index 0 starts NewsRaidersPage with
		// typeid 5335 and type arcenumid and expects the single title 新手第一天.
		Intent[] intents = { new Intent().putExtra("typeid", 5335).putExtra("type", "arcenumid"),
				new Intent().putExtra("typeid", 31746).putExtra("title", "竞技场"),
				new Intent().putExtra("typeid", 1707).putExtra("typename", "arcenumid"),
				new Intent().putExtra("sid", 31610), new Intent().putExtra("sid", 31746), new Intent().putExtra("typeid", 31746) };
		Class<?>[] pages = { NewsRaidersPage.class, NewsRaidersPage.class, SpecialRedersPage.class, GuanKaPage.class, TujianPage.class, VideoPage.class };
		String[] first = { "新手第一天", "竞技场规则", "更新重点：新小鸟", "第一章关卡攻略", "竞技场规则", "竞技场规则" };
		for (int i = 0; i < pages.length; i++) {
			Activity page = start(pages[i].asSubclass(Activity.class), intents[i]);
			// The list fills only after the page's request returns, so each page is polled until
			// it holds exactly one article.
			await(() -> listed(page).size() == 1);
			assertEquals(first[i], listed(page).get(0));
		}
		// A fresh NewsRaidersPage with a title extra checks the header, then a click on the first
		// article must start NewsDetailActivity with that article's aid, litpic and title.
		Activity page = start(NewsRaidersPage.class, intents[1]);
		assertEquals("竞技场", shown(page, R.id.title));
		await(() -> listed(page).size() == 1);
		ListView list = (ListView) page.findViewById(R.id.list);
		// performItemClick runs the list's item click listener for position 0 as a tap would.
		list.performItemClick(list, 0, 0);
		assertEquals("NewsDetailActivity aid=201 litpic=http://zhushouapi.appsite.example/static/b2.png title=竞技场规则", opens(list));
	}

	@Test
	public void failedListLoadToasts() throws Exception {
		server.down = true;
		start(NewsRaidersPage.class, new Intent().putExtra("typeid", 31746));
		await(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void searchFiltersTheCategoryByKeyword() throws Exception {
		// An empty keyword must be refused with a toast and no request containing keyword; only
		// once text is set does a click query the server, which filters category 31557 by title.
		SearchPage search = start(SearchPage.class, new Intent().putExtra("typeid", 31557).putExtra("type", "typeid"));
		search.findViewById(R.id.go).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertFalse(server.asked.toString().contains("keyword"));
		((EditText) search.findViewById(R.id.keyword)).setText("攻略");
		search.findViewById(R.id.go).performClick();
		await(() -> listed(search).equals(List.of("竞技场上分攻略")));
	}

	@Test
	public void articleShowsTitlePictureAndBody() throws Exception {
		NewsDetailActivity article = start(NewsDetailActivity.class, new Intent().putExtra("aid", 102).putExtra("title", "三星通关技巧")
				.putExtra("litpic", "http://zhushouapi.appsite.example/static/b2.png"));
		// Waits until both the body text and the picture are in place; trim ignores whitespace
		// around the body.
		await(() -> shown(article, R.id.body).trim().equals("先打支撑点，再打猪。")
				&& ((ImageView) article.findViewById(R.id.litpic)).getDrawable() instanceof BitmapDrawable);
		assertEquals("三星通关技巧", shown(article, R.id.title));
	}

	@Test
	public void webPageLoadsItsUrl() {
		GGWebActivity web = start(GGWebActivity.class, new Intent().putExtra("webtitle", "游戏推荐").putExtra("weburl", "http://h5game.gfan.com/"));
		assertEquals("游戏推荐", shown(web, R.id.title));
		// The WebView shadow records the last URL given to loadUrl, so this checks that the weburl
		// extra is loaded unchanged.
		assertEquals("http://h5game.gfan.com/", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsNameAndVersion() {
		assertEquals("愤怒的小鸟2攻略助手\n版本 1.0", shown(start(AboutActivity.class, null), R.id.text));
	}
}
