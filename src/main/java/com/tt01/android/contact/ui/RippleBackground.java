package com.tt01.android.contact.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tt01.android.contact.R;

/**
 * Layout that shows growing, fading circles centred behind its children.
 */
public class RippleBackground extends RelativeLayout {

	private static final int RIPPLE_COUNT = 3;
	private static final int DURATION = 3000;
	private static final float SCALE = 6f;
	private static final int SIZE_DP = 64;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.rippelColor));
	}

	/**
	 * Adds the circles and starts their endless animation.
	 */
	public void startRippleAnimation() {
		int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			RippleView rippleView = new RippleView(getContext());
			// Hidden until its delayed animator starts.
			rippleView.setAlpha(0);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(CENTER_IN_PARENT);
			addView(rippleView, 0, params);

			long delay = (long) i * DURATION / RIPPLE_COUNT;
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					animator(rippleView, "scaleX", 1f, SCALE, delay),
					animator(rippleView, "scaleY", 1f, SCALE, delay),
					animator(rippleView, "alpha", 1f, 0f, delay));
			set.start();
		}
	}

	private Animator animator(View target, String property, float from, float to, long delay) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setStartDelay(delay);
		animator.setDuration(DURATION);
		return animator;
	}

	/**
	 * A filled circle in the ripple colour.
	 */
	private class RippleView extends View {

		RippleView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float radius = Math.min(getWidth(), getHeight()) / 2f;
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
		}
	}
}
