package com.tt01.android.contact.luoye;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 * Draws a drawable as about twenty flakes falling down the view.
 */
public class FlakeView extends View {

	private static final int FLAKE_COUNT = 20;

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final Flake[] flakes = new Flake[FLAKE_COUNT];
	private boolean running = true;
	private long lastTime;

	public FlakeView(Context context, int drawableRes) {
		super(context);
		bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
	}

	/**
	 * Stops the animation.
	 */
	public void pause() {
		running = false;
	}

	/**
	 * Restarts the animation; the frame clock is reset so the flakes do not jump.
	 */
	public void resume() {
		running = true;
		lastTime = 0;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (flakes[0] != null || w == 0 || h == 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < FLAKE_COUNT; i++) {
			Flake flake = new Flake();
			flake.x = random.nextFloat() * w;
			flake.y = random.nextFloat() * h;
			flake.speed = (30 + random.nextFloat() * 70) * density;
			flakes[i] = flake;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || flakes[0] == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		float seconds = lastTime == 0 || !running ? 0 : (now - lastTime) / 1000f;
		lastTime = now;
		for (Flake flake : flakes) {
			flake.y += flake.speed * seconds;
			// Past the bottom, the flake starts again above the top at a new x.
			if (flake.y > getHeight()) {
				flake.y = -bitmap.getHeight();
				flake.x = random.nextFloat() * getWidth();
			}
			canvas.drawBitmap(bitmap, flake.x - bitmap.getWidth() / 2f, flake.y, paint);
		}
		if (running) {
			postInvalidateOnAnimation();
		}
	}

	/**
	 * Position (px) and falling speed (px per second) of one flake.
	 */
	private static class Flake {
		float x;
		float y;
		float speed;
	}
}
