/*
 * Drives the game through GameHost under Robolectric: it presses Run's buttons, feeds touch and
 * accelerometer events, then checks the browser's title, details and select button and the choices
 * stored in the temporary preferences. Each test builds its own host, and stop tears it down after
 * the test. The shake tests rely on ShakeListener's jolt rule and on the free items that
 * PurchaseManager enables.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.widget.TextView;

import com.galvelio.deviousFlyer.scenePackage.AsteroidField;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** The level and flyer browsers, and shake to randomize. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	private String text(int id) {
		return ((TextView) host.run.findViewById(id)).getText().toString();
	}

	@Test
	public void levelBrowser() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		host.press(Run.Btn.SCENE);
		assertEquals("Cube Field", text(R.id.selectionTitle));
		// The first browse position takes no left press.
		assertFalse(host.button(Run.Btn.LEFT).hasOnClickListeners());

		host.press(Run.Btn.RIGHT);
		assertEquals("City Scene", text(R.id.selectionTitle));
		assertTrue(text(R.id.selectionDetails).startsWith("Orientation: Free\nHighscore: 0.0"));
		assertEquals("Select", host.button(Run.Btn.SELECT).getText().toString());

		// Browse position 2 maps through scenesOrderLookup to ordinal 1, the asteroid field, which
		// is not free, so Select reads Buy; browsing already makes it go.scene, and a few frames
		// load it.
		host.press(Run.Btn.RIGHT);
		assertEquals("Asteroid Field", text(R.id.selectionTitle));
		assertTrue(go.scene instanceof AsteroidField);
		assertEquals("Buy", host.button(Run.Btn.SELECT).getText().toString());
		host.frames(3);
		assertTrue(go.inited);

		host.press(Run.Btn.LEFT);
		// Back at City Scene, ordinal 2, which Select stores as curScene.
		host.press(Run.Btn.SELECT);
		assertEquals(2, go.getValue(false, "curScene"));
		assertEquals("Level\nCity Scene", host.button(Run.Btn.SCENE).getText().toString());
	}

	@Test
	public void flyerBrowserSpinsScalesAndSelects() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		host.press(Run.Btn.FLYER);
		assertEquals("Paper plane", text(R.id.selectionTitle));
		assertTrue(go.isPreview);

		// drag to spin, pinch to scale
		GameHost.touch(MotionEvent.ACTION_DOWN, 100, 100);
		GameHost.touch(MotionEvent.ACTION_MOVE, 150, 100);
		// A 50-pixel drag turns the flyer by 10 about y.
		assertEquals(10f, go.flyer.getRotate().y(), 0.001f);
		float scale = go.flyer.scale;
		// Widening the two-finger spread from 100 to 200 pixels multiplies the scale by 1.5.
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
		GameHost.touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100);
		assertEquals(scale * 1.5f, go.flyer.scale, 0.0001f);

		host.press(Run.Btn.RIGHT);
		assertEquals("Geometric Vee", text(R.id.selectionTitle));
		host.press(Run.Btn.RIGHT);
		assertEquals("F18 Jet", text(R.id.selectionTitle));
		assertTrue(text(R.id.selectionDetails).contains("Weapons: Guns"));
		assertEquals("Buy", host.button(Run.Btn.SELECT).getText().toString());
		host.press(Run.Btn.LEFT);
		host.press(Run.Btn.SELECT);
		assertEquals(1, go.getValue(false, "curFlyer"));
		assertEquals("Flyer\nGeometric Vee", host.button(Run.Btn.FLYER).getText().toString());
	}

	/** Three jolts within a second. */
	private void shake() {
		// The first sample only sets the reference; the deltas 15.2, 20 and 20 each pass the
		// threshold of 10, so three jolts make one shake.
		float[] g = { 9.8f, 25, 5, 25 };
		for (int i = 0; i < g.length; i++)
			GameHost.accelerometer(i * 100, 0, 0, g[i]);
	}

	@Test
	public void shakePicksAnotherEnabledFlyerAndLevel() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		// tilting slowly does nothing
		for (int i = 0; i < 10; i++)
			GameHost.accelerometer(i * 100, 0, i, 9.8f);
		assertNull(ShadowToast.getLatestToast());

		shake();
		assertEquals("Randomized Flyer and Scene", ShadowToast.getTextOfLatestToast());
		// the free ones: the Vee and City Scene
		assertEquals(1, go.getValue(false, "curFlyer"));
		assertEquals(2, go.getValue(false, "curScene"));

		host.press(Run.Btn.FLYER);
		// From the Vee, the only other enabled flyer is the paper plane.
		shake();
		assertEquals("Paper plane", text(R.id.selectionTitle));
	}

	@Test
	public void shakeKeepsTheOnlyEnabledFlyer() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		// Paper plane is now the only enabled flyer.
		go.flyersEnabled[1] = false;
		// a shake that would draw for ever fails instead
		Random rand = ReflectionHelpers.getStaticField(Util.class, "rand");
		ReflectionHelpers.setStaticField(Util.class, "rand", new Random() {
			int draws;

			@Override
			public int nextInt(int bound) {
				assertTrue("the draws never end", ++draws < 100000);
				return super.nextInt(bound);
			}
		});
		try {
			shake();
		} finally {
			// Restored so later tests get the normal generator.
			ReflectionHelpers.setStaticField(Util.class, "rand", rand);
		}
		assertEquals("Randomized Flyer and Scene", ShadowToast.getTextOfLatestToast());
		assertEquals(0, go.getValue(false, "curFlyer"));
	}
}
