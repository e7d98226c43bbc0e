/*
 * Plays an entry animation on a root view. FLIP_HORIZON turns the view from 90 degrees about the Y
 * axis back to flat over 500 ms.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.view.View;

/**
 * 页面进入动画
 */
public class SwitchAnimationUtil {

	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		if (type == AnimationType.FLIP_HORIZON) {
			root.setRotationY(90);
			root.animate().rotationY(0).setDuration(500);
		}
	}
}
