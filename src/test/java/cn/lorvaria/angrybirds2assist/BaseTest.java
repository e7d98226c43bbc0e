package cn.lorvaria.angrybirds2assist;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

/** Starts the stub content server around each test and waits for the app's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseTest {
	protected ContentServer server;

	/** Marks the shortcut as checked: its thread would send a broadcast after the test, even while the next one is set up. */
	@Before
	public void startServer() throws Exception {
		// These start-ad slots are static, so one test's ads would otherwise show up in the next
		// test.
		MainApplication.optionAd = MainApplication.optionAdtwo = null;
		// The value matches what MainPage stores once the shortcut is added.
		RuntimeEnvironment.getApplication().getSharedPreferences("angrybirds2assist", 0).edit().putString(MainPage.cutflag, "angrybirds2assist").commit();
		server = new ContentServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, its clock going with real time, until the condition holds; fails after 15 s. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked before each 20 ms step, so one that already holds returns
		// without running the looper.
		for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	protected static <T extends Activity> T start(Class<T> page, Intent intent) {
		// setup() takes the page through create, start and resume before returning it.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	/** The next page started by the app, or null. */
	protected static Intent started() {
		// Each call takes one intent off the queue, so a second call gives the next page.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
