/*
 * Plays a press effect: the view scales to 90% over 100 ms, then back to full size over 100 ms.
 * Only then does it call the callback with that view, so the click action runs about 200 ms after
 * the tap.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.view.View;

/**
 * 按钮点击动画：缩小再复原，结束后回调同一个控件
 */
public class ButtonClickAnimationUtil {

	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation callback) {
		view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(new Runnable() {
					@Override
					public void run() {
						callback.onClick(view);
					}
				});
			}
		});
	}
}
