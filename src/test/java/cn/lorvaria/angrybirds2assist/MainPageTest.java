/*
 * Robolectric tests of MainPage's banner pager and its radio indicator, the toast shown when the
 * banner load fails, and the total timeout of the banner request. Each test starts MainPage
 * through the shared base class and polls with await until the page's asynchronous loads have
 * landed.
 */
package cn.lorvaria.angrybirds2assist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.lorvaria.angrybirds2assist.view.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.TimeoutError;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainPageTest extends BaseTest {

	/**
	 * Waits until the pager's first child holds a BitmapDrawable, so assertions that follow see
	 * loaded banners; StartAdsTest and StartApp reuse it.
	 */
	static void awaitBanners(MainPage main) throws Exception {
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.tuijian_pager);
		await(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void showsBannersThatScrollEveryFiveSeconds() throws Exception {
		MainPage main = start(MainPage.class, null);
		awaitBanners(main);
		AutoScrollViewPager pager = (AutoScrollViewPager) main.findViewById(R.id.tuijian_pager);
		RadioGroup group = (RadioGroup) main.findViewById(R.id.radioGroup1);
		assertEquals(R.id.radio0, group.getCheckedRadioButtonId());
		// Advancing the main looper's clock five seconds lets the pager's timer fire once, moving
		// it from page 0 to 1 and the indicator from radio0 to radio1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.id.radio1, group.getCheckedRadioButtonId());
		pager.setCurrentItem(7); // the stub serves four banners: page 7 shows the fourth
		assertEquals(R.id.radio3, group.getCheckedRadioButtonId());
	}

	@Test
	public void failedBannerLoadToasts() throws Exception {
		server.down = true;
		start(MainPage.class, null);
		await(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deadNetworkIsReportedAfterElevenTwoSecondTries() throws Exception {
		MainApplication.queue.stop(); // keeps the banner request queued
		start(MainPage.class, null);
		Request<?>[] banner = new Request<?>[1];
		// The filter always answers false, so cancelAll cancels nothing; it only walks the queued
		// requests to pick out the banner request by pageSize=4 in its URL.
		MainApplication.queue.cancelAll(r -> { if (r.getUrl().contains("pageSize=4")) banner[0] = r; return false; });
		int waited = 0;
		try {
			for (int i = 0; i < 100; i++) { // as Volley's network thread retries on each timeout
				// Each round adds the current timeout, then calls retry, which throws TimeoutError
				// once the policy's retries are spent and so ends the loop; 22000 ms matches
				// eleven tries of 2000 ms each.
				waited += banner[0].getTimeoutMs();
				banner[0].getRetryPolicy().retry(new TimeoutError());
			}
		} catch (TimeoutError e) {
		}
		assertEquals(22000, waited);
	}
}
