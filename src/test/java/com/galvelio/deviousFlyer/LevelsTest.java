/*
 * Plays each level through GameHost. play clears the tutorial flag, grants buy_all, picks a level
 * by its position in the scene browser, starts it and waits out 70 intro frames. Each level test
 * then moves that level's own meshes, read by reflection, onto or near the flyer at the origin,
 * and steps the physics to check score, explosion and sounds. The last test walks the flyer
 * browser and compares each model's vertex bounds and listed traits. Each test makes its own host,
 * which stop tears down.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.widget.TextView;

import com.galvelio.deviousFlyer.purchasing.PurchaseManager;
import com.galvelio.deviousFlyer.scenePackage.AsteroidField;
import com.galvelio.deviousFlyer.scenePackage.CoinCollect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.FloatBuffer;
import java.util.Vector;

/** Each level's own rules, played through the game, and each flyer. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	GameHost host;
	GameObjects go;

	@After
	public void stop() {
		host.stop();
	}

	/** Buys everything through the billing stand-in, selects the level at that browse position and plays it. */
	private void play(int browse) {
		GameHost.prefs().edit().putInt("teach_me", 0).commit();
		host = new GameHost();
		go = GameHost.go();
		PurchaseManager pm = ReflectionHelpers.getStaticField(Run.class, "pm");
		// Without buy_all only some levels can be selected, so everything is unlocked before
		// browsing.
		pm.mHelper.grant("buy_all");
		pm.updateAndStore();
		// Browse position 1 is City Scene and 2 is Asteroid Field, as the tests assert; each test
		// passes its own level's position.
		host.press(Run.Btn.SCENE);
		for (int i = 0; i < browse; i++)
			host.press(Run.Btn.RIGHT);
		host.press(Run.Btn.SELECT);
		host.press(Run.Btn.START);
		host.frames(70);
	}

	/** Waits out the pan back and its dialog, then the intro pan of the next run. */
	private void nextRun() {
		// Ninety frames cover the pan back after a crash; a dialog is clicked only when one is
		// showing, and its negative button starts the next run.
		host.frames(90);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) {
			d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			GameHost.idle(1);
		}
		host.frames(70);
		assertFalse(go.isExplosion);
	}

	private Vector<Mesh> objs() {
		return ReflectionHelpers.getField(go.scene, "objs");
	}

	@Test
	public void asteroidField() {
		play(2);
		assertEquals("Asteroid Field", go.scene.name);
		// a close pass whooshes once
		Mesh rock = objs().get(0);
		// The rock is put one unit past its radius in x and one unit ahead in z: near enough to
		// count as a pass, without touching.
		rock.translate(new Vecf(rock.getRadius() + 1, 0, -1).minus(rock.getPos()));
		host.frames(1);
		SoundPool sp = ReflectionHelpers.getStaticField(AsteroidField.class, "sp");
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.whoosh_c4));
		assertTrue((boolean) ReflectionHelpers.getField(rock, "isPassed"));
		assertFalse(go.isExplosion);
		// crash moves objs index 0, this same rock, onto the flyer.
		GameHost.crash();
		assertTrue(go.isExplosion);
	}

	@Test
	public void cityScene() {
		play(1);
		assertEquals("City Scene", go.scene.name);
		GameHost.crash();
		assertTrue(go.isExplosion);
		nextRun();
		// the ground rises to the flyer
		go.scene.yGround = -0.01f;
		GameHost.step();
		assertTrue(go.isExplosion);
	}

	@Test
	public void marioWorldCoinsAndBricks() {
		play(3);
		Vector<Mesh> coins = ReflectionHelpers.getField(go.scene, "coins");
		GameHost.onFlyer(coins.get(0));
		// Several steps let the coin on the flyer be collected; one coin leaves the score at
		// exactly 1000.
		for (int i = 0; i < 10; i++)
			GameHost.step();
		assertEquals(1000, go.score);
		assertFalse(go.isExplosion);

		GameHost.crash();
		assertTrue(go.isExplosion);
		SoundPool sp = ReflectionHelpers.getStaticField(CoinCollect.class, "sp");
		assertTrue(shadowOf(sp).wasResourcePlayed(R.raw.mario_death));
		assertTrue(go.scene.disableMusic);
	}

	@Test
	public void gateRunThroughOrOut() {
		play(4);
		Mesh gate = objs().get(0);
		// The first gate, centred just off the origin, is flown through and scores. The second,
		// three units to the side, ends the run.
		gate.translate(new Vecf(0.5f, 0.5f, 0.5f).minus(gate.getPos()));
		GameHost.step();
		GameHost.step();
		assertEquals(1000, go.score);
		assertFalse(go.isExplosion);
		gate = objs().get(1);
		gate.translate(new Vecf(3, 0, 0.5f).minus(gate.getPos()));
		GameHost.step();
		assertTrue(go.isExplosion);
	}

	@Test
	public void dogFightShootsTheEnemyDown() {
		play(5);
		Mesh enemy = ReflectionHelpers.getField(go.scene, "enemy");
		// Up to 200 frames until something scores; each frame puts the enemy and its target
		// straight ahead at z -10, so the flyer's fire meets it.
		for (int i = 0; i < 200 && go.score == 0; i++) {
			ReflectionHelpers.setField(go.scene, "enemyTarget", new Vecf(0, 0, -10));
			enemy.setPosition(new Vecf(0, 0, -10));
			host.frames(1);
		}
		assertEquals(1000, go.score);
		assertTrue((boolean) ReflectionHelpers.getField(go.scene, "isKilled"));
		Mesh[] bullets = ReflectionHelpers.getField(go.scene, "bullets");
		// A bullet with negative z shows the shots went forward, the way the flyer faces.
		assertTrue(bullets[1].getPos().z() < 0);
		assertFalse(go.isExplosion);
	}

	@Test
	public void fishTankEatsSmallerFishAndEndsOnBigger() {
		play(6);
		Mesh fish = objs().get(0);
		// Scaled to 0.1, the fish is smaller than the flyer and is eaten: the score rises and 15
		// frames later the flyer has grown.
		fish.setScale(0.1f);
		GameHost.onFlyer(fish);
		float size = go.flyer.scale;
		GameHost.step();
		GameHost.step();
		assertEquals(1000, go.score);
		assertFalse(go.isExplosion);
		host.frames(15);
		assertTrue(go.flyer.scale > size);

		fish = objs().get(1);
		// Scaled to 2, the next fish is bigger than the flyer and ends the run.
		fish.setScale(2);
		GameHost.onFlyer(fish);
		GameHost.step();
		assertTrue(go.isExplosion);
	}

	@Test
	public void everyFlyerLoadsWithItsTraits() {
		host = new GameHost();
		go = GameHost.go();
		// Titles in browser order, as shown in the selection title.
		String[] names = { "Paper plane", "Geometric Vee", "F18 Jet", "Milenium Falcon", "Nyan Cat", "Planet Express",
				"Space Shutle", "Superman", "Wright Flyer" };
		host.press(Run.Btn.FLYER);
		for (int i = 0; i < names.length; i++) {
			if (i > 0)
				host.press(Run.Btn.RIGHT);
			host.frames(1);
			assertEquals(names[i], ((TextView) host.run.findViewById(R.id.selectionTitle)).getText().toString());
			Mesh f = go.flyer;
			// the model spans its bounds: a box read from its raw file, or the drawn shape
			float maxX = 0;
			for (Drawable d : f.drawables) {
				FloatBuffer v = d.vertexBuffer;
				// Every third float from index 0 is a vertex's x, so this finds the largest
				// absolute x across all drawables.
				for (int k = 0; k < d.num * 3; k += 3)
					maxX = Math.max(maxX, Math.abs(v.get(k)));
			}
			// The bounding x without the scale must match that largest x to within 0.001.
			assertEquals(names[i], f.getBoundingX() / f.scale, maxX, 0.001f);
			// its traits in the details
			String details = ((TextView) host.run.findViewById(R.id.selectionDetails)).getText().toString();
			assertTrue(details, details.contains("Agility: " + go.flyer.agility));
			if (go.flyer.invincible)
				assertTrue(details.contains("Invincible"));
		}
	}
}
