package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch and tilt steer the flyer through LogicThread.updateControl. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void touchAndTiltSteerTheFlyer() {
		host = GameHost.playing();
		GameObjects go = GameHost.go();
		// bottom is the strip's last pixel row and top is its upper edge, so these are the two
		// ends of the touch range.
		float bottom = go.screenHeight - 1, top = go.screenHeight - go.controlHeight;

		// both fingers low in the strip: climb, so the world moves down
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, bottom, 700, bottom);
		host.frames(5);
		float y = go.moveDirection.y();
		assertTrue(y < 0);
		// left finger lower than the right: bank
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, bottom, 700, top);
		host.frames(5);
		assertTrue(go.cameraDirection.z() < 0);

		// invert Y turns the same touch the other way
		GameHost.prefs().edit().putBoolean("invert_y_control", true).commit();
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, bottom, 700, bottom);
		// y is read after the inverted touch but before any frame runs, so the check shows that
		// the frames turn the move the other way.
		y = go.moveDirection.y();
		host.frames(5);
		assertTrue(go.moveDirection.y() > y);

		// tilt: the device rolled to one side banks the other way round
		GameHost.prefs().edit().putString("control_method", "1").commit();
		float bank = go.cameraDirection.z();
		// Timestamp 0, with the device rolled so that y carries most of gravity.
		GameHost.accelerometer(0, 0, 5, 8);
		host.frames(5);
		assertTrue(go.cameraDirection.z() > bank);
		// touches no longer steer
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, bottom, 700, top);
		// bank is read after the high right touch, which banked the other way earlier; it still
		// rises, so only tilt is steering.
		bank = go.cameraDirection.z();
		host.frames(5);
		assertTrue(go.cameraDirection.z() > bank);
	}
}
