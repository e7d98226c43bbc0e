/*
 * A ViewPager that, when the ZoomIn effect is set, rescales its children on every scroll step by
 * their distance from the current scroll position.
 */
package cn.lorvaria.angrybirds2assist.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页带切换效果的 ViewPager
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		ZoomIn
	}

	private TransitionEffect mEffect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		// ZoomIn：离开中间越远的页越小，最小一半
		if (mEffect == TransitionEffect.ZoomIn && getWidth() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Example: with width 1000, a child 250 px from the scroll position gets 1 - 0.25
				// / 2 = 0.875. At 1000 px or more, the scale stays at 0.5.
				float scale = 1 - Math.min(1f, Math.abs(child.getLeft() - getScrollX()) / (float) getWidth()) / 2;
				child.setScaleX(scale);
				child.setScaleY(scale);
			}
		}
	}
}
