package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The Music button, each level's intro then loop, Gate Run's notes and the sounds. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
		// Util.music is static, so a test that turns the music off would otherwise leave it off
		// for the next test.
		Util.music = true;
	}

	/**
	 * imp and lmp are static fields of MusicThread; a player not yet made counts as not playing.
	 */
	private static boolean playing(String player) {
		MediaPlayer mp = ReflectionHelpers.getStaticField(MusicThread.class, player);
		return mp != null && mp.isPlaying();
	}

	@Test
	public void musicAndSounds() throws Exception {
		host = new GameHost();
		GameObjects go = GameHost.go();
		SoundPool sounds = ReflectionHelpers.getField(go, "sp");
		// the menu plays Cube Field's intro, then its loop
		assertTrue(playing("imp"));
		// One second of idle is expected to outlast the intro, so the loop has taken over.
		GameHost.idle(1000);
		assertFalse(playing("imp"));
		assertTrue(playing("lmp"));

		host.press(Run.Btn.MUSIC);
		assertFalse(Util.music);
		assertFalse(playing("lmp"));
		assertEquals(1, go.getValue(true, "music_disabled"));
		assertEquals(R.drawable.music_disabled, shadowOf(host.button(Run.Btn.MUSIC).getBackground()).getCreatedFromResId());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button_gen));

		// no button sound while the music is off
		shadowOf(sounds).clearPlayed();
		host.press(Run.Btn.MUSIC);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.button_gen));
		assertTrue(Util.music);
		assertTrue(playing("imp"));

		// Gate Run's preview: each gate passed plays the next beat of its score
		host.press(Run.Btn.SCENE);
		// Four Right presses step from Cube Field to Gate Run.
		for (int i = 0; i < 4; i++)
			host.press(Run.Btn.RIGHT);
		assertEquals("Gate Run", go.scene.name);
		assertTrue(playing("lmp"));
		Object audio = ReflectionHelpers.getField(go.scene, "grat");
		// The loop gives up after 400 frames with 2 ms sleeps, so a beat that never comes fails
		// the asserts below rather than hanging the test.
		for (int i = 0; i < 400 && (int) ReflectionHelpers.getField(audio, "beat") == 0; i++) {
			host.frames(1);
			Thread.sleep(2);
		}
		SoundPool notes = ReflectionHelpers.getField(audio, "sp");
		assertTrue(shadowOf(notes).wasResourcePlayed(R.raw.whoosh_c4));
		assertTrue(shadowOf(notes).wasResourcePlayed(R.raw.bells_b0));
	}
}
