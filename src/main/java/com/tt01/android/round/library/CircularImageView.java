package com.tt01.android.round.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * ImageView that draws a list of bitmaps inside a circle, each in an equal vertical slice.
 */
public class CircularImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private List<Bitmap> bitmaps;

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the bitmaps to show; null or empty falls back to the normal image.
	 */
	public void setImageBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmaps == null || bitmaps.isEmpty()) {
			super.onDraw(canvas);
			return;
		}
		int w = getWidth();
		int h = getHeight();
		float radius = Math.min(w, h) / 2f;
		float sliceWidth = (float) w / bitmaps.size();
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap bitmap = bitmaps.get(i);
			if (bitmap == null) {
				continue;
			}
			// Scale the bitmap to cover the whole view, centred.
			float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f,
					(h - bitmap.getHeight() * scale) / 2f);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
					Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);

			canvas.save();
			canvas.clipRect(i * sliceWidth, 0, (i + 1) * sliceWidth, h);
			canvas.drawCircle(w / 2f, h / 2f, radius, paint);
			canvas.restore();
		}
		paint.setShader(null);
	}
}
