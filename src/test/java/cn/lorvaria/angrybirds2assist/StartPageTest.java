/*
 * Tests that StartPage finishes and opens MainPage, keeping both start ads in MainApplication, and
 * that it still opens MainPage, with no big ad, when the server fails.
 */
package cn.lorvaria.angrybirds2assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.lorvaria.angrybirds2assist.data.AdverData;

import org.junit.Test;

public class StartPageTest extends BaseTest {

	/**
	 * Shared with StartApp, which starts MainPage with the returned intent.
	 */
	static Intent openedMain() throws Exception {
		StartPage page = start(StartPage.class, null);
		Intent[] next = new Intent[1];
		// The wait ends only once StartPage is finishing and an intent has been started; that
		// intent is kept in next[0] for the class check.
		await(() -> page.isFinishing() && (next[0] = started()) != null);
		assertEquals(MainPage.class.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	@Test
	public void keepsStartAdsAndOpensMainPage() throws Exception {
		openedMain();
		Object[] big = (Object[]) MainApplication.optionAd, small = (Object[]) MainApplication.optionAdtwo;
		assertEquals(1, big[0]);
		assertEquals(101, ((AdverData) big[1]).getAid());
		assertEquals(2, small[0]);
		assertEquals("http://zhushouapi.appsite.example/static/game.apk", ((AdverData) small[1]).getUrl());
	}

	@Test
	public void opensMainPageWhenTheServerFails() throws Exception {
		server.down = true;
		openedMain();
		assertNull(MainApplication.optionAd);
	}
}
