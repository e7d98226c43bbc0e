/*
 * Puts a small rounded text badge over a target view. It does this by wrapping the target in a new
 * FrameLayout at the target's old index and with its old layout params. The badge starts hidden at
 * the top-left, and its position, colour and visibility can be changed afterwards.
 */
package cn.lorvaria.angrybirds2assist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在目标控件角上的数字提醒
 */
public class BadgeView extends TextView {
	// 位置 1..5：左上、右上、左下、右下、居中
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(12);
		setPadding(8, 0, 8, 0);
		background.setCornerRadius(24);
		setBackgroundDrawable(background);
		setVisibility(GONE);
		// 目标换成一个 FrameLayout，目标和提醒都放在里面
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		// The target is removed before it is added to the container, because a view can have only
		// one parent.
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITY[0]));
		// Reusing index and params keeps the wrapper in the target's old slot and size.
		parent.addView(container, index, params);
	}

	/**
	 * position runs from 1 to 5, as in the table above; for example, 2 selects Gravity.TOP |
	 * Gravity.RIGHT.
	 */
	public void setBadgePosition(int position) {
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = GRAVITY[position - 1];
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
