/*
 * Drives purchasing through the running game on Robolectric: the flyer browser's Buy button, the
 * buy-all offer dialog, the slow-device warning, and the Settings preferences that start a
 * purchase or take a promo code. A purchase the billing helper does not grant leaves every enabled
 * flag as it was. A grant made with mHelper.grant and applied with updateAndStore unlocks that one
 * item, or every level and flyer for buy_all. Each test builds its own GameHost, and stop tears it
 * down afterwards.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvelio.deviousFlyer.purchasing.PurchaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Buying, which the billing stand-in answers unpaid; and which items are enabled. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Clicks a button of whichever dialog was shown last, then advances the main looper by a
	 * millisecond so that work the click posted, such as the toast, runs before the asserts.
	 */
	private void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		GameHost.idle(1);
	}

	@Test
	public void aBuyLeavesTheItemLocked() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		// Two steps right in the flyer browser reach f18, the item the dialog and toast name
		// below.
		host.press(Run.Btn.FLYER);
		host.press(Run.Btn.RIGHT);
		host.press(Run.Btn.RIGHT);

		// The frame time decides whether the slow-device warning comes first: 16 ms gets the
		// buy-all offer, while 100 ms at the second press gets the warning.
		DeviousDebug.frameTime = 16;
		host.press(Run.Btn.SELECT);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy All Items", shadowOf(offer).getTitle().toString());
		assertEquals("Just f18", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button is the single-item choice, so only f18 is requested.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("The purchase of f18 was not completed", ShadowToast.getTextOfLatestToast());
		assertFalse(go.flyersEnabled[GameObjects.FlyerId.f18.ordinal()]);
		assertEquals("Buy", host.button(Run.Btn.SELECT).getText().toString());

		// a slow device is warned first; the buy-all offer is not made again
		DeviousDebug.frameTime = 100;
		host.press(Run.Btn.SELECT);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("struggling"));
		ShadowToast.reset();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The purchase of f18 was not completed", ShadowToast.getTextOfLatestToast());

		// Settings' "buy all" ticks itself off and buys, unpaid
		GameHost.prefs().edit().putBoolean("buy_all_pref", true).commit();
		// The preference listener writes the flag back to false at once, so even a default of true
		// reads false here.
		assertFalse(GameHost.prefs().getBoolean("buy_all_pref", true));
		assertEquals("The purchase of buy_all was not completed", ShadowToast.getTextOfLatestToast());
		// nor does a promo code that is not one unlock anything
		GameHost.prefs().edit().putString("promo_code", "let me in").commit();
		// Only the starting unlocks remain: scenes 0 and 2 and flyers 0 and 1, untouched by the
		// refused buys and the promo code.
		assertEquals("[true, false, true, false, false, false, false]", Arrays.toString(go.scenesEnabled));
		assertEquals("[true, true, false, false, false, false, false, false, false]", Arrays.toString(go.flyersEnabled));
	}

	@Test
	public void boughtItemsAndBuyAllAreEnabled() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		// pm is a private static of Run, reached by reflection so the test can grant items
		// directly.
		PurchaseManager pm = ReflectionHelpers.getStaticField(Run.class, "pm");
		pm.mHelper.grant("falcon");
		pm.updateAndStore();
		// Granting falcon turns on flyer index 3 alone; f18 at index 2 stays locked, and no level
		// is unlocked by it.
		assertEquals("[true, true, false, true, false, false, false, false, false]", Arrays.toString(go.flyersEnabled));
		assertFalse(go.scenesEnabled[GameObjects.SceneId.gate_run.ordinal()]);
		pm.mHelper.grant("buy_all");
		pm.updateAndStore();
		for (int i = 0; i < go.numScenes; i++)
			assertTrue(go.scenesEnabled[i]);
		for (int i = 0; i < go.numFlyers; i++)
			assertTrue(go.flyersEnabled[i]);
	}
}
