/*
 * Tests ControlObject on a GameObjects built directly, with a 1000-pixel screen and a 200-pixel
 * control strip at its bottom, so touch y values from 800 to 1000 fall in the strip. touchStrip
 * feeds two-finger moves and checks the bank and pitch taken from them. tiltMapping feeds
 * accelerometer readings and checks that they steer only in TILT mode, and that calibrate makes
 * the current reading the zero point. check compares bank and pitch to within 1e-4 and the valid
 * flag exactly.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import android.hardware.Sensor;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ControlObjectTest {
	ControlObject co;
	GameObjects go;

	@Before
	public void setUp() {
		// Gives every MediaPlayer source a 1000 ms duration, so sounds created while the objects
		// are built can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		go = new GameObjects(RuntimeEnvironment.getApplication(), 1000, 1000, null);
		go.screenHeight = 1000;
		go.controlHeight = 200;
		go.gameLogic = true;
		go.isPreview = false;
		co = new ControlObject(RuntimeEnvironment.getApplication(), go);
	}

	void check(float bank, float pitch, boolean valid) {
		assertEquals(bank, co.bank, 1e-4);
		assertEquals(pitch, co.pitch, 1e-4);
		assertEquals(valid, co.valid);
	}

	@Test
	public void touchStrip() {
		int mv = MotionEvent.ACTION_MOVE;
		co.onTouch(null, GameHost.motion(mv, 100, 900, 900, 1000));
		check(-0.5f, 0.5f, true);
		// The same two touches with the pointers in the other order give the same result, so the
		// left and right fingers are told apart by x, not by pointer index.
		co.onTouch(null, GameHost.motion(mv, 900, 1000, 100, 900));
		check(-0.5f, 0.5f, true);
		co.onTouch(null, GameHost.motion(mv, 900, 950, 100, 500));
		check(-0.75f, -0.25f, true);
		// A single finger, even inside the strip, zeroes bank and pitch and marks the input
		// invalid.
		co.onTouch(null, GameHost.motion(MotionEvent.ACTION_DOWN, 50, 950));
		check(0, 0, false);
	}

	void tilt(float x, float y, float z) {
		co.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, y, z}).build());
	}

	@Test
	public void tiltMapping() {
		tilt(5, 2, 5);
		// Before the mode is set to TILT, a reading changes nothing.
		check(0, 0, false);
		co.mode = ControlObject.CtrlMode.TILT;
		tilt(5, 2, 5);
		// bank -0.4 and pitch -1 (60 degrees capped to 30) scaled to sum 1
		check(-0.4f / 1.4f, -1 / 1.4f, true);
		co.calibrate();
		tilt(5, 2, 5);
		check(-0.4f, 0, true);
		tilt(5, 8, 5);
		check(-1, 0, true);
		// az < 0: 345 - 60 degrees folds to -75, capped to -30
		tilt(9.659258f, 0, -2.588190f);
		check(0, 1, true);
		co.calibrate();
		tilt(9.659258f, 0, -2.588190f);
		check(0, 0, true);
		// In TOUCH mode a reading that banked before leaves the last values as they were.
		co.mode = ControlObject.CtrlMode.TOUCH;
		tilt(5, 2, 5);
		check(0, 0, true);
		// calibrated at 355 degrees, a reading of 5 is a 10 degree tilt, not a full one
		co.mode = ControlObject.CtrlMode.TILT;
		tilt(9.961947f, 0, -0.871557f);
		co.calibrate();
		tilt(9.961947f, 0, 0.871557f);
		check(0, -1 / 3f, true);
	}
}
