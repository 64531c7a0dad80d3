/*
 * Checks sign-in from the high score dialog, the menu's sign-in button and the rate prompt. After
 * a crash, the dialog's Sign In button signs the player in at once. The leaderboard intent then
 * carries the board's id and the best score submitted during sign-in. The rate prompt depends on
 * the stored install_date, so the test backdates it and starts a new host to make the start-up
 * check run again.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/** Sign-in and leaderboards through the GameHelper stand-in, and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndRateTest {
	GameHost host;

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void signInFromTheHighScoreDialogPublishesAndShowsLeaderboards() {
		host = GameHost.playing();
		GameObjects go = GameHost.go();
		GameHost.crash();
		// Ninety frames let the crash play out until the high score dialog is showing.
		host.frames(90);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sign In", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idle(1);
		assertTrue(go.mGameHelper.isSignedIn());

		// Two Back presses leave the dialog and the run and return to the menu, where the sign-in
		// button is gone once signed in.
		host.key(KeyEvent.KEYCODE_BACK);
		host.key(KeyEvent.KEYCODE_BACK);
		assertNotNull(host.button(Run.Btn.START));
		assertNull(host.button(Run.Btn.GS_SIGNIN));

		host.press(Run.Btn.SCENE);
		host.press(Run.Btn.LEADERBOARD);
		Intent shown = shadowOf(host.run).getNextStartedActivity();
		assertEquals(host.run.getString(R.string.leaderboard_cube), shown.getStringExtra("leaderboard_id"));
		// the score published on sign-in
		assertEquals(go.highScores[0], shown.getLongExtra("best_score", -1));
		assertTrue(go.highScores[0] > 0);
	}

	@Test
	public void menuSignInButton() {
		host = new GameHost();
		host.press(Run.Btn.GS_SIGNIN);
		assertTrue(GameHost.go().mGameHelper.isSignedIn());
		assertNull(host.button(Run.Btn.GS_SIGNIN));
	}

	@Test
	public void ratePromptFiveDaysAfterInstall() {
		host = new GameHost();
		String installed = GameHost.prefs().getString("install_date", null);
		assertEquals(Util.dateToString(new Date()), installed);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Five days are 5 × 86,400,000 = 432,000,000 ms; the long suffix keeps the product in long
		// arithmetic.
		GameHost.prefs().edit().putString("install_date",
				Util.dateToString(new Date(System.currentTimeMillis() - 5 * 24 * 3600 * 1000L))).commit();
		// The prompt is only checked on start-up, so the host is stopped and rebuilt for it to
		// read the backdated date.
		host.stop();
		host = new GameHost();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(host.run.getString(R.string.rate_prompt_title), shadowOf(prompt).getTitle().toString());
		// The prompt records that it has been shown, so it does not come back on a later start.
		assertEquals(1, GameHost.go().getValue(true, "did_rate_prompt_once"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idle(1);
		assertEquals("market://details?id=com.galvelio.deviousFlyer",
				shadowOf(host.run).getNextStartedActivity().getData().toString());
	}
}
