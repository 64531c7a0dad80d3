/*
 * Tests MusicThread's intro-then-loop playback and Util.playSound against Robolectric's
 * MediaPlayer shadows. Every source is given a 1000 ms duration, and the main looper is advanced
 * by hand so that completion fires. The players are read by reflection from the private statics
 * imp, lmp and mp. Util.music is a static switch shared across tests, so tearDown sets it back to
 * true.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicThreadTest {
	static final int INTRO = R.raw.cubefield_intro, LOOP = R.raw.cubefield_loop;
	MusicThread mt;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Util.music = true;
		mt = new MusicThread(RuntimeEnvironment.getApplication());
		mt.block = false;
	}

	@After
	public void tearDown() {
		Util.music = true;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static boolean playing(String f) {
		MediaPlayer p = ReflectionHelpers.getStaticField(MusicThread.class, f);
		return p != null && p.isPlaying();
	}

	@Test
	public void introThenLoop() {
		mt.play(INTRO, LOOP);
		assertTrue(playing("imp"));
		assertFalse(playing("lmp"));
		// The loop starts only once the 1000 ms intro completes: not at 998 ms, but by 1000.
		idle(998);
		assertFalse(playing("lmp"));
		idle(2);
		assertTrue(playing("lmp"));
		MediaPlayer intro = ReflectionHelpers.getStaticField(MusicThread.class, "imp");
		MediaPlayer loop = ReflectionHelpers.getStaticField(MusicThread.class, "lmp");
		// An intro of -1 plays the loop alone, leaving imp null.
		mt.play(-1, LOOP);
		assertNull(ReflectionHelpers.getStaticField(MusicThread.class, "imp"));
		assertTrue(playing("lmp"));
		// the replaced players are released
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(intro).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
	}

	@Test
	public void eachSoundIsReleasedWhenItEnds() {
		Util.playSound(RuntimeEnvironment.getApplication(), R.raw.coin);
		MediaPlayer first = ReflectionHelpers.getStaticField(Util.class, "mp");
		// The second sound starts 600 ms in, so the first ends at 1000 ms and the second at 1600.
		idle(600);
		Util.playSound(RuntimeEnvironment.getApplication(), R.raw.coin);
		MediaPlayer second = ReflectionHelpers.getStaticField(Util.class, "mp");
		idle(500);
		// The first player is released on its own completion, even though mp already points at the
		// second.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		idle(600);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void musicOffAndPause() {
		mt.play(INTRO, LOOP);
		// With music off, the intro's end does not start the loop, and nothing is playing at 999
		// ms.
		Util.music = false;
		idle(999);
		assertFalse(playing("imp"));
		assertFalse(playing("lmp"));
		Util.music = true;
		mt.restart();
		assertTrue(playing("imp"));
		mt.pause();
		assertFalse(playing("imp"));
		// A paused intro never completes, so 1500 ms later the loop still has not started.
		idle(1500);
		assertFalse(playing("imp"));
		assertFalse(playing("lmp"));
	}
}
