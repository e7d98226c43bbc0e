/*
 * A ViewPager that moves to the next page every interval ms, using a self-reposting runnable on
 * the main thread. startAutoScroll clears any pending step before posting, so repeated calls never
 * stack. A touch down removes the pending step, and lifting or cancelling the touch restarts the
 * full delay.
 */
package cn.lorvaria.angrybirds2assist.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager，按住时停止轮播
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = 5000;
	private boolean stopScrollWhenTouch = true;
	private final Runnable scroll = new Runnable() {
		@Override
		public void run() {
			// With one page or none it skips the move but keeps reposting, so paging resumes once
			// the adapter has more pages.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scroll);
		handler.postDelayed(scroll, interval);
	}

	/**
	 * A new interval takes effect from the next post, not for a step that is already waiting.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(scroll);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
