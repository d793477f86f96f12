package com.bridetra.booking.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 活动大图
 */
public class SmoothImageView extends ImageView {

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** @return true only while an animation runs on this view */
	public boolean isAnimatorRunning() {
		Animation animation = getAnimation();
		// hasStarted turns true only on the first frame, so a freshly set animation reads as not
		// running.
		return animation != null && animation.hasStarted() && !animation.hasEnded();
	}
}
