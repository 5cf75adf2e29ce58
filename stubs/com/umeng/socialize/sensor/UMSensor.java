// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.sensor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.List;

/**
 * Accelerometer listener that opens a share panel on a shake: an acceleration more than
 * SHAKE_THRESHOLD above gravity, at most once per interval.
 */
public class UMSensor implements SensorEventListener {
	private static final double SHAKE_THRESHOLD = 10;

	private final Activity activity;
	private final String shareContent;
	private final int interval;
	private final List<SHARE_MEDIA> platforms;
	private final OnSensorListener listener;
	private long lastShake;

	public UMSensor(Activity activity, String shareContent, int interval,
			List<SHARE_MEDIA> platforms, OnSensorListener listener) {
		this.activity = activity;
		this.shareContent = shareContent;
		this.interval = interval;
		this.platforms = platforms;
		this.listener = listener;
		// lets the first shake through
		lastShake = -interval;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		if (acceleration <= SHAKE_THRESHOLD || now - lastShake < interval) {
			return;
		}
		lastShake = now;
		listener.onActionComplete(event);
		showPanel();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void showPanel() {
		new AlertDialog.Builder(activity)
				.setTitle(shareContent)
				.setItems(SHARE_MEDIA.labels(platforms), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(platforms.get(which), 200, new SocializeEntity());
					}
				})
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onButtonClick(WhitchButton.BUTTON_CANCEL);
					}
				})
				.show();
	}

	public interface OnSensorListener {
		void onStart();

		void onButtonClick(WhitchButton button);

		void onActionComplete(SensorEvent event);

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	public enum WhitchButton {
		BUTTON_CANCEL, BUTTON_SHARE
	}
}
