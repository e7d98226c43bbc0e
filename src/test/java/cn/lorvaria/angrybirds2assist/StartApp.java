/*
 * Starts MainPage with the very intent StartPage fired, waits for the banners, prints the visible
 * view tree with texts, hints and drawables, and draws the decor view into a PNG. NATIVE graphics
 * mode makes Robolectric draw real pixels, which the screenshot depends on.
 */
package cn.lorvaria.angrybirds2assist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a person would: StartPage, then MainPage; prints its screen and saves target/mainpage.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BaseTest {

	@Test
	public void run() throws Exception {
		MainPage main = start(MainPage.class, StartPageTest.openedMain());
		MainPageTest.awaitBanners(main);
		View root = main.getWindow().getDecorView();
		print(root, "");
		// The bitmap takes the decor view's laid-out size; a width or height of zero would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/mainpage.png"));
		System.out.println("screen saved: target/mainpage.png");
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE is skipped together with all its children, so the printout
		// lists only what can show on screen.
		if (view.getVisibility() == View.VISIBLE) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\" " + ((TextView) view).getHint() : "";
			System.out.println(indent + view.getClass().getSimpleName() + text + (view instanceof ImageView ? " " + ((ImageView) view).getDrawable() : ""));
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
