/*
 * Copies each accelerometer event's three axis values into the activity's accelX, accelY and
 * accelZ fields, where the latest sample can be read; events from any other sensor type are
 * ignored.
 */
package com.evlerio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class AccelerometerListener implements SensorEventListener {
	final ThrowingShoesActivity activity;

	AccelerometerListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	public final void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	public final void onSensorChanged(SensorEvent e) {
		if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			activity.accelX = e.values[0];
			activity.accelY = e.values[1];
			activity.accelZ = e.values[2];
		}
	}
}
