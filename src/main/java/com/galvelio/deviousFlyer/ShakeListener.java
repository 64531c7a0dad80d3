package com.galvelio.deviousFlyer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
	/**
	 * Watches the accelerometer and reports a firm shake
	 * 
	 */
	// A jolt is a change of acceleration magnitude above this, in m/s^2 (about one g).
	private static final float JOLT_THRESHOLD = 10.0f;
	// This many jolts within the window make one shake.
	private static final int JOLT_COUNT = 3;
	// Window in nanoseconds, measured from the first jolt (event.timestamp is in ns).
	private static final long WINDOW_NS = 1000000000L;

	public interface OnShakeListener {
		void onShake();
	}

	private SensorManager sm;
	private OnShakeListener listener;
	private float lastMag = 0;
	private boolean hasLast = false;
	private int jolts = 0;
	private long firstJolt = 0;

	public ShakeListener(Context c) {
		sm = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
	}
	public void setOnShakeListener(OnShakeListener l) {
		listener = l;
	}
	public void resume() {
		// Unregistering first keeps repeated resume calls from delivering events twice.
		sm.unregisterListener(this);
		hasLast = false;
		jolts = 0;
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	public void pause() {
		sm.unregisterListener(this);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The magnitude ignores direction, so turning the phone does not change it. At rest it
		// reads about 9.8.
		float mag = (float)Math.sqrt(x*x + y*y + z*z);
		// The first sample only sets the reference, so gravity alone never counts as a jolt.
		if (!hasLast) {
			lastMag = mag;
			hasLast = true;
			return;
		}
		// This compares consecutive samples, so a slow tilt stays under the threshold.
		float delta = Math.abs(mag - lastMag);
		// The reference moves on every sample, jolt or not.
		lastMag = mag;
		if (delta <= JOLT_THRESHOLD)
			return;
		long now = event.timestamp;
		// A jolt too long after the first starts a new count.
		if (jolts == 0 || now - firstJolt > WINDOW_NS) {
			jolts = 0;
			firstJolt = now;
		}
		jolts++;
		if (jolts >= JOLT_COUNT) {
			// Cleared so the next shake needs three new jolts.
			jolts = 0;
			// The listener must be set before resume, or the first shake fails on null.
			listener.onShake();
		}
	}
}
