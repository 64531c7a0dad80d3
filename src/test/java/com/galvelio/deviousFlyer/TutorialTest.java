/*
 * Checks the tutorial's chain of dialogs, whether it is opened from Help or on the first run. The
 * page helper checks the latest AlertDialog's message and presses one of its buttons. The
 * imagePage helper checks a custom dialog's text and picture and then presses its Next button.
 * Each press must open the next page before the following check looks for the latest dialog.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tutorial's chain of dialogs, from the Help button and on the first run. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	/** Checks the showing text page's message, then presses its button. */
	private void page(int msg, int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(host.run.getString(msg), shadowOf(d).getMessage().toString());
		d.getButton(which).performClick();
		// Idling lets the next page's dialog be posted before the following call fetches the
		// latest one.
		GameHost.idle(1);
	}

	/** Checks the showing image page, then presses Next. */
	private void imagePage(int msg, int image) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(host.run.getString(msg), ((TextView) d.findViewById(R.id.message)).getText().toString());
		assertEquals(image, shadowOf(((ImageView) d.findViewById(R.id.mainImage)).getDrawable()).getCreatedFromResId());
		// Image pages are custom layouts without AlertDialog buttons, so Next is the view found by
		// its id.
		d.findViewById(R.id.button2).performClick();
		// Instead of idling, this helper only checks that the page closed after Next.
		assertFalse(d.isShowing());
	}

	@Test
	public void helpOpensTheChain() {
		host = new GameHost();
		host.press(Run.Btn.HELP);
		page(R.string.tutorial_intro, DialogInterface.BUTTON_POSITIVE);
		page(R.string.tutorial_gameplay1, DialogInterface.BUTTON_POSITIVE);
		page(R.string.tutorial_gameplay2, DialogInterface.BUTTON_POSITIVE);
		// The sign-in text shown is the variant for a player who is not signed in, since this host
		// never signed in.
		page(R.string.tutorial_gameplay3_notsignedin, DialogInterface.BUTTON_POSITIVE);
		page(R.string.tutorial_orientation_auto, DialogInterface.BUTTON_POSITIVE);
		page(R.string.tutorial_control_touch, DialogInterface.BUTTON_POSITIVE);
		imagePage(R.string.tutorial_touch1, R.drawable.base_position);
		imagePage(R.string.tutorial_touch2, R.drawable.touch_bank_right);
		imagePage(R.string.tutorial_touch3, R.drawable.touch_up);
		imagePage(R.string.tutorial_touch4, R.drawable.touch_down);
	}

	@Test
	public void theFirstRunPausesForIt() {
		host = new GameHost();
		GameObjects go = GameHost.go();
		host.press(Run.Btn.START);
		// Seventy frames into the first run, the game has paused to show the tutorial, and
		// teach_me has been cleared.
		host.frames(70);
		assertTrue(go.isPaused());
		assertEquals(0, go.getValue(true, "teach_me"));
		// The negative button closes the chain at its first page, and the game resumes.
		page(R.string.tutorial_intro, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(go.isPaused());
	}
}
