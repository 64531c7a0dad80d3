/*
 * Tests GateRunAudioThread's beat counter without starting the thread. The private sound pool and
 * id map are injected by reflection, init is called, and the private sixteenth Runnable is run by
 * hand as a clock tick. The test then checks that triggerNote pulls the beat back and sets spacing
 * from the time since the last note, and that reset zeroes the counters and clears lastNoteTime so
 * the next triggerNote leaves spacing alone.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import android.media.AudioManager;
import android.media.SoundPool;

import com.galvelio.deviousFlyer.scenePackage.GateRunAudioThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.EnumMap;

@RunWith(RobolectricTestRunner.class)
public class GateRunAudioThreadTest {
	GateRunAudioThread t = new GateRunAudioThread(RuntimeEnvironment.getApplication());

	int get(String f) {
		return ReflectionHelpers.<Integer>getField(t, f);
	}

	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void beatPhaseTriggerReset() throws Exception {
		ReflectionHelpers.setField(t, "sp", new SoundPool(40, AudioManager.STREAM_MUSIC, 0));
		// SPMP is a private nested enum, so the EnumMap is built from its class name and left raw,
		// which is why the warnings are suppressed.
		ReflectionHelpers.setField(t, "spids", new EnumMap(
				Class.forName("com.galvelio.deviousFlyer.scenePackage.GateRunAudioThread$SPMP")));
		t.init();
		assertTrue(t.isDoneLoading());
		Runnable tick = ReflectionHelpers.getField(t, "sixteenth");
		for (int i = 1; i <= 704; i++) {
			tick.run();
			// Up to tick 703, beat equals the tick count and phase is beat / 64, so tick 63 gives
			// phase 0, 64 gives 1 and 703 gives 10. At 704, beat is 64 and phase 1, so the counter
			// wraps there.
			if (i == 1 || i == 63 || i == 64 || i == 703 || i == 704) {
				assertEquals("tick " + i, i == 704 ? 64 : i, get("beat"));
				assertEquals("tick " + i, i == 704 ? 1 : i / 64, get("phase"));
			}
		}
		ReflectionHelpers.setField(t, "beat", 70);
		// With the last note 400 ms back, triggerNote moves beat from 70 to 68 and sets spacing to
		// about 100.
		t.lastNoteTime = new Date(System.currentTimeMillis() - 400);
		t.triggerNote();
		assertEquals(68, get("beat"));
		assertEquals(100, ReflectionHelpers.<Float>getField(t, "spacing"), 20);
		assertNotNull(t.lastNoteTime);
		t.reset();
		assertEquals(0, get("beat"));
		assertEquals(0, get("phase"));
		assertNull(t.lastNoteTime);
		// After reset there is no last note, so triggerNote must leave spacing exactly as it was.
		float spacing = ReflectionHelpers.getField(t, "spacing");
		t.triggerNote();
		assertEquals(spacing, ReflectionHelpers.<Float>getField(t, "spacing"), 0);
	}
}
