/*
 * Runs the whole game through GameHost. It covers the menu after the splash, a run that scores,
 * crashes and stores its high score, the pause, resume, restart and back controls, and the number
 * of GL calls each frame makes. Two tests wrap GL10 in a dynamic Proxy that records or slows calls
 * before passing each one on to GLStandIn. Each test makes its own host, which stop tears down.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/** The start, a run, pause and menu, and the frames the renderer draws. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	private GameObjects play() {
		host = GameHost.playing();
		return GameHost.go();
	}

	@Test
	public void startShowsTheMenu() {
		host = new GameHost();
		assertTrue(GameHost.go().inited);
		assertEquals(View.GONE, host.run.findViewById(R.id.splashimage).getVisibility());
		for (Run.Btn b : new Run.Btn[] { Run.Btn.SCENE, Run.Btn.START, Run.Btn.FLYER, Run.Btn.SETTINGS,
				Run.Btn.GS_SIGNIN, Run.Btn.HELP, Run.Btn.MUSIC })
			assertNotNull(b.name(), host.button(b));
		assertEquals("Level\nCube Field", host.button(Run.Btn.SCENE).getText().toString());
		assertEquals("Flyer\nPaper plane", host.button(Run.Btn.FLYER).getText().toString());
	}

	@Test
	public void aRunScoresCrashesAndStoresTheHighScore() {
		GameObjects go = play();
		int early = go.score;
		host.frames(30);
		// The 70 intro frames in playing have already scored, so early is above 0.
		assertTrue(go.score > early && early > 0);
		// TextEngine's static num follows the score in whole thousands, using integer division.
		assertEquals(go.score / 1000, (int) ReflectionHelpers.getStaticField(TextEngine.class, "num"));

		GameHost.crash();
		assertTrue(go.isExplosion);
		int score = go.score;
		// Ninety frames cover the pan back, after which the high-score dialog shows.
		host.frames(90);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("High Score"));
		// Cube Field is the first level, so its score is stored under its own key and in
		// highScores[0].
		assertEquals(score, go.getValue(true, "highscore_cube_field"));
		assertEquals(score, go.highScores[0]);

		// The negative button starts a fresh run: the explosion is cleared and the score reset,
		// then 80 frames later it is scoring again.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameHost.idle(1);
		assertFalse(go.isExplosion);
		assertEquals(0, go.score);
		host.frames(80);
		assertTrue(go.score > 0);
	}

	@Test
	public void pauseResumeRestartAndMenu() {
		GameObjects go = play();
		// A touch near the top, in the middle, pauses the game; the score then holds still over 10
		// frames.
		GameHost.touch(MotionEvent.ACTION_DOWN, go.screenWidth / 2, 100);
		assertTrue(go.isPaused());
		assertNotNull(host.button(Run.Btn.MENU));
		assertNotNull(host.button(Run.Btn.RESTART));
		int score = go.score;
		host.frames(10);
		assertEquals(score, go.score);

		host.press(Run.Btn.RESUME);
		assertFalse(go.isPaused());
		assertNull(host.button(Run.Btn.RESUME));
		host.frames(5);
		assertTrue(go.score > score);

		// MENU pauses, and RESTART both unpauses and zeroes the score.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(go.isPaused());
		host.press(Run.Btn.RESTART);
		assertFalse(go.isPaused());
		assertEquals(0, go.score);

		// The first BACK pauses; a second one leaves the run for the menu, with game logic off and
		// START shown.
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(go.isPaused());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(go.gameLogic);
		assertNotNull(host.button(Run.Btn.START));
	}

	@Test
	public void framesShowLoadingThenFlyerOrWreck() {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final GLStandIn standIn = new GLStandIn();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return standIn.invoke(proxy, method, args);
				});
		host = new GameHost(gl);
		GameObjects go = GameHost.go();
		host.press(Run.Btn.FLYER);
		host.press(Run.Btn.RIGHT);
		calls.clear();
		host.frames(1);
		// On the flyer browser's second flyer, a normal frame makes exactly one glDrawArrays call;
		// after collision() the same frame makes ten.
		assertEquals(1, Collections.frequency(calls, "glDrawArrays"));

		GameHost.lt().collision();
		calls.clear();
		host.frames(1);
		assertEquals(10, Collections.frequency(calls, "glDrawArrays"));

		// the surface is made again after a stop: a loading frame, then every texture loads again
		host.controller.pause().stop().start().resume();
		// After the stop, inited is false, and onSurfaceCreated is called by hand as the GL thread
		// would call it.
		assertFalse(go.inited);
		host.renderer.onSurfaceCreated(gl, null);
		calls.clear();
		host.frames(1);
		// The first frame after that draws once, and by the second frame inited is true and
		// textures have been generated again.
		assertEquals(1, Collections.frequency(calls, "glDrawArrays"));
		host.frames(1);
		assertTrue(go.inited);
		assertTrue(Collections.frequency(calls, "glGenTextures") >= 10);
	}

	@Test
	public void aSlowLoadDoesNotJumpTheFirstFrame() {
		// each texture takes 100 ms to load
		final GLStandIn standIn = new GLStandIn();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Each glGenTextures call moves the clock on by 100 ms, so reloading takes a
					// long time.
					if (method.getName().equals("glGenTextures"))
						ShadowSystemClock.advanceBy(Duration.ofMillis(100));
					return standIn.invoke(proxy, method, args);
				});
		host = new GameHost(gl);
		GameObjects go = GameHost.go();
		host.controller.pause().stop().start().resume();
		host.renderer.onSurfaceCreated(gl, null);
		host.frames(2);
		assertTrue(go.inited);
		Vector<Mesh> objs = ReflectionHelpers.getField(go.scene, "objs");
		Mesh m = objs.get(0);
		float z = m.getPos().z();
		// The object must move exactly one frame time's worth, moveDirection.z * TARGET_FRAME_TIME
		// / 1000, so the load time is not counted as elapsed play.
		host.frames(1);
		// one frame's move, not the load's
		assertEquals(go.moveDirection.z() * go.TARGET_FRAME_TIME / 1000f, m.getPos().z() - z, 0.001f);

		// a level that the browser loads in a frame
		host.press(Run.Btn.SCENE);
		// Switching level in the browser loads within a frame, and the same one-frame move is
		// expected after it.
		host.press(Run.Btn.RIGHT);
		host.frames(1);
		objs = ReflectionHelpers.getField(go.scene, "objs");
		m = objs.get(0);
		z = m.getPos().z();
		host.frames(1);
		assertEquals(go.moveDirection.z() * go.TARGET_FRAME_TIME / 1000f, m.getPos().z() - z, 0.001f);
	}
}
