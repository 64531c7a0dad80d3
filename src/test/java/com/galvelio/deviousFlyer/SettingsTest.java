/*
 * Checks the settings screen, the automatic resolution and the backup request. Pressing Settings
 * starts the Preferences activity, and changing each preference there is checked to reach the live
 * GameObjects or ControlObject fields. Frame time is driven through DeviousDebug.frameTime and the
 * clock through GameHost.idle to watch the resolution scale drop, wait and recover. Each test
 * builds its own GameHost into the shared field, which the @After step stops.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen, auto resolution and the backup request. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Each test must assign this before anything can fail, since stop() calls host.stop() without
	 * a null check.
	 */
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	@SuppressWarnings("deprecation")
	public void settingsScreenChangesReachTheGame() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		// The control object sits in a private static field of Run, so it is read by reflection to
		// see mode changes.
		ControlObject co = ReflectionHelpers.getStaticField(Run.class, "co");
		host.press(Run.Btn.SETTINGS);
		Intent intent = shadowOf(host.run).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());

		// The "open_to" extra makes the screen open scrolled to that entry instead of at the top.
		Preferences screen = Robolectric.buildActivity(Preferences.class, intent.putExtra("open_to", "promo_code"))
				.setup().get();
		GameHost.idle(1);
		// scrolled down to the last setting
		assertTrue(screen.getListView().getFirstVisiblePosition() > 0);
		// The list has been scrolled so far that its ninth row is the last one showing.
		assertEquals(8, screen.getListView().getLastVisiblePosition());

		((ListPreference) screen.findPreference("control_method")).setValue("1");
		assertEquals(ControlObject.CtrlMode.TILT, co.mode);
		((CheckBoxPreference) screen.findPreference("invert_y_control")).setChecked(true);
		assertTrue(go.invert_y_control);
		((ListPreference) screen.findPreference("resolution_scale")).setValue("0.5");
		assertEquals(0.5f, go.RESOLUTION_SCALE_FACTOR, 0);
		((ListPreference) screen.findPreference("camera_orientation")).setValue("2");
		assertFalse(go.camLockedToFlyer());

		go.highScores[0] = 5000;
		// A score is stored both in memory and in the saved values, so clearing can be seen to
		// reach both.
		go.setValue(true, "highscore_cube_field", 5000);
		((CheckBoxPreference) screen.findPreference("clear_high_scores")).setChecked(true);
		assertEquals(0, go.highScores[0]);
		assertEquals(0, go.getValue(true, "highscore_cube_field"));
		// After clearing, the checkbox's own stored value is set back to false, so ticking it acts
		// once rather than staying on.
		assertFalse(GameHost.prefs().getBoolean("clear_high_scores", true));
	}

	@Test
	public void autoResolutionFollowsTheFrameRate() {
		// a smooth start and a full-size surface, whatever an earlier test left; no music, as
		// Robolectric's media player doubles its pending events at each turn of a loop
		DeviousDebug.frameTime = 33;
		GameHost.prefs().edit().putInt("music_disabled", 1).commit();
		ReflectionHelpers.setStaticField(CustomGlSurfaceView.class, "scale", 1f);
		host = new GameHost();
		GameObjects go = GameHost.go();
		DeviceSurface.Holder surface = ((DeviceSurface) Shadow.extract(go.glSurface)).holder;
		// With zero hysteresis, the first slow stretch changes the scale at once instead of
		// waiting.
		ReflectionHelpers.setStaticField(Run.class, "adjust_hysterisis", 0f);
		DeviousDebug.frameTime = 100;
		GameHost.idle(1000);
		assertEquals(0.9f, go.RESOLUTION_SCALE_FACTOR, 0.0001f);
		// The fixed width is the surface width times 0.9, truncated by the cast; a surface 800
		// wide gives 720.
		assertEquals((int) (go.glSurface.getWidth() * 0.9f), surface.fixedWidth);

		// not again until the hysteresis has run out
		DeviousDebug.frameTime = 20;
		GameHost.idle(19000);
		assertEquals(0.9f, go.RESOLUTION_SCALE_FACTOR, 0.0001f);
		// It is still 0.9 after 19000 ms and back to 1 by 21000 ms, so the wait before a second
		// change ends within those two seconds.
		GameHost.idle(2000);
		assertEquals(1f, go.RESOLUTION_SCALE_FACTOR, 0.0001f);
		// At full scale the holder no longer keeps a fixed width.
		assertEquals(-1, surface.fixedWidth);

		// With auto_adjust_render off, 30 seconds of slow frames leave the scale alone.
		GameHost.prefs().edit().putBoolean("auto_adjust_render", false).commit();
		DeviousDebug.frameTime = 100;
		GameHost.idle(30000);
		assertEquals(1f, go.RESOLUTION_SCALE_FACTOR, 0.0001f);
	}

	@Test
	public void storedSettingsAskForABackup() {
		host = new GameHost();
		// The count is read before the press because starting the game may already have recorded
		// changes, so the check is only that it grows.
		int before = shadowOf(new BackupManager(host.run)).getDataChangedCount();
		host.press(Run.Btn.MUSIC);
		assertTrue(shadowOf(new BackupManager(host.run)).getDataChangedCount() > before);
	}
}
