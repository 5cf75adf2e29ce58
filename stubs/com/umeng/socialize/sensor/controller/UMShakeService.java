// Stand-in for the Umeng SDK (share/analytics service, not on any registry), written for this project.
package com.umeng.socialize.sensor.controller;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.umeng.scrshot.adapter.UMAppAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sensor.UMSensor;
import com.umeng.socialize.sensor.beans.ShakeMsgType;

import java.util.List;

/** Shake to share: listens to the accelerometer while registered. */
public class UMShakeService {
	private String shareContent;
	private UMSensor sensor;

	public void setShareContent(String content) {
		shareContent = content;
	}

	/** Only the platform panel exists here, so there is no message type to switch. */
	public void setShakeMsgType(ShakeMsgType type) {
	}

	/** Registers nothing when the device has no accelerometer. */
	public void registerShakeListender(Activity activity, UMAppAdapter adapter, int interval,
			boolean asyncTakeScrShot, List<SHARE_MEDIA> platforms, UMSensor.OnSensorListener listener) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null) {
			return;
		}
		sensor = new UMSensor(activity, shareContent, interval, platforms, listener);
		manager.registerListener(sensor, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	public void unregisterShakeListener(Activity activity) {
		if (sensor == null) {
			return;
		}
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		manager.unregisterListener(sensor);
		sensor = null;
	}
}
