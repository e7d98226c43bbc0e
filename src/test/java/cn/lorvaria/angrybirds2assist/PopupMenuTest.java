/*
 * Tests the popup menu opened from MainPage's menu button, the login page, the update check and
 * the feedback badges. Login state lives in the preferences file angrybirds2assist under uid, name
 * and isAutoLogin, which the tests seed and read directly. The logout entry's visibility, and a
 * uid of -1 after logout, show whether the app treats the user as logged in.
 */
package cn.lorvaria.angrybirds2assist;

import static cn.lorvaria.angrybirds2assist.MenuPagesTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PopupMenuTest extends BaseTest {
	/**
	 * The same preferences file the app keeps its login state in, so the tests can seed it and
	 * check what the pages wrote.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("angrybirds2assist", Context.MODE_PRIVATE);

	/** The popup menu, opened with the menu button. */
	private static View menu(MainPage main) {
		main.findViewById(R.id.btn_mode).performClick();
		// The menu is found as the content view of the latest popup window recorded by the shadow
		// application.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void entriesOpenTheirPagesAndLogoutHidesItself() {
		// commit writes synchronously, so MainPage already sees the logged-in user when it starts
		// below.
		prefs.edit().putInt("uid", 7).putString("name", "redbird").putBoolean("isAutoLogin", true).commit();
		View menu = menu(start(MainPage.class, null));
		assertTrue(menu.findViewById(R.id.pop_logon).isShown() && menu.findViewById(R.id.iv_line).isShown());
		menu.findViewById(R.id.pop_share).performClick();
		// The share entry is checked only by the action of the chooser intent it starts.
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		assertEquals("MyGiftActivity", opens(menu.findViewById(R.id.pop_mygift)));
		assertEquals("redbird", MenuPagesTest.shown(start(MyGiftActivity.class, null), R.id.text));
		assertEquals("CollectListPage", opens(menu.findViewById(R.id.pop_collect)));
		assertEquals("AboutActivity", opens(menu.findViewById(R.id.pop_about)));
		// Logout must store uid -1 and hide both the logout entry and its divider, after which the
		// gift entry leads to LoginActivity instead of MyGiftActivity.
		menu.findViewById(R.id.pop_logon).performClick();
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, prefs.getInt("uid", 0));
		assertFalse(menu.findViewById(R.id.pop_logon).isShown() || menu.findViewById(R.id.iv_line).isShown());
		assertEquals("LoginActivity", opens(menu.findViewById(R.id.pop_mygift)));
	}

	@Test
	public void loginChecksFieldsAndTellsMainPage() throws Exception {
		MainPage main = start(MainPage.class, null);
		LoginActivity login = start(LoginActivity.class, null);
		EditText name = (EditText) login.findViewById(R.id.name), password = (EditText) login.findViewById(R.id.password);
		name.setText("redbird");
		login.findViewById(R.id.login).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		// With the password empty the click may only toast: no request URL may contain User.
		assertFalse(server.asked.toString().contains("User"));
		password.setText("wrong");
		login.findViewById(R.id.login).performClick();
		// The content server answers a wrong password with status 0 and this message, which the
		// page must toast.
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		password.setText("slingshot");
		// The auto box starts unchecked, so one click makes the login store isAutoLogin as true.
		login.findViewById(R.id.auto).performClick();
		login.findViewById(R.id.login).performClick();
		await(login::isFinishing);
		assertEquals(7, prefs.getInt("uid", -1));
		assertEquals("redbird", prefs.getString("name", ""));
		assertTrue(prefs.getBoolean("isAutoLogin", false));
		// The MainPage started before the login must now show the logout entry, so the login has
		// to reach the page that is already running.
		assertTrue(menu(main).findViewById(R.id.pop_logon).isShown());
	}

	@Test
	public void updateCheckOffersNewerVersionsAndTellsOnlyWhenAsked() throws Exception {
		MainPage main = start(MainPage.class, null);
		// MainPage checks for updates by itself on start, without a toast; the test waits for that
		// request so the zero toast count below is meaningful.
		await(() -> server.asked.toString().contains("App&a=update"));
		View update = menu(main).findViewById(R.id.pop_update);
		assertEquals(0, ShadowToast.shownToastCount());
		update.performClick();
		await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		server.down = true;
		update.performClick();
		await(() -> "检查更新失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
		server.down = false;
		// Raising versionCode to 2 in the served content makes the next MainPage start offer an
		// update in a dialog titled with versionName.
		server.content.getJSONObject("update").put("versionCode", 2).put("versionName", "1.1");
		start(MainPage.class, null);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void unreadFeedbackShowsBadgesUntilOpened() {
		SharedPreferences feedback = RuntimeEnvironment.getApplication().getSharedPreferences("feedback", Context.MODE_PRIVATE);
		feedback.edit().putInt("unread", 2).commit();
		MainPage main = start(MainPage.class, null);
		// The badge is taken as the second child of the menu button's parent, so this depends on
		// that layout order.
		View modeBadge = ((ViewGroup) main.findViewById(R.id.btn_mode).getParent()).getChildAt(1);
		assertEquals("2", ((TextView) modeBadge).getText().toString());
		assertTrue(modeBadge.isShown());
		View entry = menu(main).findViewById(R.id.pop_feedback), badge = ((ViewGroup) entry.getParent()).getChildAt(1);
		// Opening the popup moves the count from the menu button's badge to the feedback entry's
		// badge; clicking the entry clears that badge and sets the stored count to 0.
		assertFalse(modeBadge.isShown());
		assertTrue(badge.isShown());
		entry.performClick();
		assertFalse(badge.isShown());
		assertEquals(0, feedback.getInt("unread", -1));
	}
}
