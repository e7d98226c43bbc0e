/*
 * Loads an animation resource with the given context and starts it on the view right away.
 */
package cn.lorvaria.angrybirds2assist.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

	/** 给控件播放动画资源 anim */
	public static void loadAnim(View view, Context context, int anim) {
		view.startAnimation(AnimationUtils.loadAnimation(context, anim));
	}
}
