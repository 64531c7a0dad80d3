/*
 * Turns player input into bank and pitch control values and a valid flag, which the game reads
 * from these public fields. onTouch sends touch events to preview handling, where one finger
 * rotates the flyer and leaves a spin and two fingers scale it, or to in-game handling, where two
 * fingers in the bottom control strip set bank and pitch. In TILT mode, accelerometer events set
 * the same fields, measured against the angle saved by calibrate. Button clicks and the pause tap
 * are forwarded to the Run activity, so the context passed in must be a Run.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ControlObject implements View.OnTouchListener, View.OnClickListener, SensorEventListener {
	/**
	 * Interprets touch/accelerometer input for game
	 * 
	 */
	private final String TAG = "deviousflyer";
	private Context context;
	private GameObjects go;
	public enum CtrlMode {
		TOUCH, TILT
	};
	public CtrlMode mode = CtrlMode.TOUCH;
	public float bank = 0;
	public float pitch = 0;
	public boolean valid = false;
	private float lastX = 0, lastY = 0;
	private float momentumX = 0, momentumY = 0;
	/**
	 * Finger distance from the previous two-finger event; -1 means there is no earlier distance,
	 * so the first pinch event only records it.
	 */
	float lastDist = -1;
	public ControlObject(Context c, GameObjects g) {
		context = c;
		go = g;
	}
	public boolean onTouch(View v, MotionEvent event) {
		// Preview handling takes precedence over game handling; when neither applies the event is
		// still consumed.
		if (go.isPreview)
			return onTouchPreview(v, event);
		else if (go.gameLogic)
			return onTouchGame(v, event);
		return true;		
	}
	public boolean onTouchPreview(View v, MotionEvent event) {
		if (event.getPointerCount() == 1) {
			lastDist = -1;
			float x = event.getX();
			float y = event.getY();
			if (lastX == -1 && lastY == -1) {
				lastX = x;
				lastY = y;
			}
			float deltaX = .2f*(x - lastX);
			float deltaY = .2f*(y - lastY);
			// Momentum is a running average that gives each new delta 1/30 weight: from 0, a delta
			// of 3 gives 0.1. It becomes the spin left after the finger lifts.
			momentumX = (29*momentumX + deltaX) / 30.0f;
			momentumY = (29*momentumY + deltaY) / 30.0f;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				go.previewRotDirection = new Vecf();
				lastX = x;
				lastY = y;
				momentumX = 0;
				momentumY = 0;
			}
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// The deltas go in swapped order: vertical drag feeds the first component and
				// horizontal drag the second.
				Vecf move = new Vecf(deltaY, deltaX, 0);
				go.flyer.rotate(move);
				lastX = x;
				lastY = y;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				Vecf move = new Vecf(momentumY, momentumX, 0);
				Log.i(TAG, "touch action up " + move.toString());
				go.previewRotDirection = move;
			}
		}
		else {
			// Any pointer count other than one resets the drag state, so a later single-finger
			// drag starts fresh.
			momentumX = momentumY = 0;
			lastX = lastY = -1;
		}
		if (event.getPointerCount() == 2) {
			go.previewRotDirection = new Vecf();
			float dist = (float)Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));
			if (lastDist != -1) {
				// The ratio is averaged with 1 to damp the pinch: fingers moving from 100 to 200
				// pixels apart scale by 1.5, not 2.
				go.flyer.scale((dist / lastDist + 1) / 2.0f);
			}
			lastDist = dist;
		}
		return true;
	}
	public boolean onTouchGame(View v, MotionEvent event) {
		// check for hit on pause button
		if (!go.isPaused() && event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN && Math.abs(event.getX() - go.screenWidth/2) < go.dip(150))
			((Run)context).pressButton(Run.Btn.PAUSE);
		// process touch controls
		if (mode == CtrlMode.TOUCH) {
			if (event.getPointerCount() == 2 && event.getAction() != MotionEvent.ACTION_UP) {
				// Fingers are sorted by x so the left one always drives l, whatever order they
				// touched down in.
				int lefti = 0, righti = 1;
				if (event.getX(0) > event.getX(1)) {
					lefti = 1;
					righti = 0;
				}
				float h = go.screenHeight - go.controlHeight;
				// l and r are how far each finger sits into the bottom control strip, 0 at its top
				// edge and 1 at the screen bottom; a finger above the strip reads 0.
				float l = Math.max(event.getY(lefti) - h, 0) / go.controlHeight;
				float r = Math.max(event.getY(righti) - h, 0) / go.controlHeight;

				bank = l - r;
				
				// This maps the mean of l and r from 0..1 to -1..1; the left finger at 1 and the
				// right at 0 give bank 1 and pitch 0.
				pitch = -2 * (.5f - (l + r)/2.0f);
				valid = true;
			}
			else {
				// Anything but an active two-finger touch releases the controls.
				bank = 0;
				pitch = 0;
				valid = false;
			}
		}
		return true;
	}
	public void flipPause() {
		((Run)context).flipPause();
	}
	@Override
	public void onClick(View v) {
		Run.Btn b = (Run.Btn)v.getTag();
		((Run)context).pressButton(b);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	public float cap(float in, float low, float high) {
		return (Math.max(Math.min(in, high), low));		
	}
	float ax = 0, ay = 0, az = 0, degrees_cal = 0;
	/**
	 * Saves the current tilt angle, computed the same way as in onSensorChanged, as the zero point
	 * that later readings subtract.
	 */
	public void calibrate() {
		degrees_cal = (float)Math.toDegrees(Math.acos(ax));
		if (!(Math.toDegrees(Math.asin(az)) > 0))
			degrees_cal = 360 - degrees_cal;
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mode == CtrlMode.TILT && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Dividing by 10 puts gravity near 1, and the cap keeps the values inside the domain
			// of acos and asin.
			ax = cap(event.values[0] / 10.0f, -1, 1);
			ay = cap(event.values[1] / 10.0f, -1, 1);
			az = cap(event.values[2] / 10.0f, -1, 1);
	
			// acos only gives 0..180, so the sign of z chooses between that angle and its 360
			// complement to cover the full circle.
			float degrees = (float)Math.toDegrees(Math.acos(ax));
			if (Math.toDegrees(Math.asin(az)) > 0 )
				degrees = degrees - degrees_cal;
			else
				degrees = (360-degrees) - degrees_cal;
			// This folds the angle into -180..180 so small tilts stay small rather than near 360
			// or -360.
			if (degrees > 180)
				degrees -= 360;
			else if (degrees < -180)
				degrees += 360;
	
			// A side tilt of 0.5 in y already gives full bank of 1, and 30 degrees from the
			// calibrated angle gives full pitch.
			bank = -2 * cap(ay, -.5f, .5f);
			pitch = -cap(degrees, -30, 30) / 30;
			// The combined input is capped so that |bank|+|pitch| is at most 1: bank 1 with pitch
			// 0.5 sums to 1.5 and becomes 0.67 and 0.33.
			float s = Math.abs(bank) + Math.abs(pitch);
			if (s > 1)
			{
				float adjust = 1 / s;
				bank *= adjust;
				pitch *= adjust;
			}
			valid = true;
		}
	}
}
