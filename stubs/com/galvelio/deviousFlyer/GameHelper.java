package com.galvelio.deviousFlyer;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Stand-in for the game services sign-in and leaderboard helper: no game service is reached on
 * this machine. It starts signed out; a sign-in the player asks for succeeds at once here, the
 * best submitted score of each leaderboard is kept, and showing a leaderboard is an Activity
 * intent that names its id (nothing on this machine answers it).
 */
public class GameHelper {
	public static final String ACTION_SHOW_LEADERBOARD = "com.galvelio.deviousFlyer.SHOW_LEADERBOARD";

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private GameHelperListener mListener;
	private boolean mSignedIn = false;
	private boolean mConnected = false;
	private HashMap<String, Long> mBest = new HashMap<String, Long>();

	public GameHelper(Activity activity) {
	}

	public void setup(GameHelperListener listener, int clients, String... scopes) {
		mListener = listener;
	}

	/** Connects, as the activity starts; a player signed in before is signed in again. */
	public void onStart(Activity activity) {
		mConnected = true;
		if (mSignedIn)
			mListener.onSignInSucceeded();
	}

	public void onStop() {
		mConnected = false;
	}

	/** The stand-in shows no sign-in screens, so no result comes back for it to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSignedIn() {
		return mSignedIn && mConnected;
	}

	public void beginUserInitiatedSignIn() {
		mSignedIn = true;
		mListener.onSignInSucceeded();
	}

	public void submitScore(String leaderboardId, long score) {
		Long best = mBest.get(leaderboardId);
		if (best == null || score > best)
			mBest.put(leaderboardId, score);
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		Long best = mBest.get(leaderboardId);
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboard_id", leaderboardId)
				.putExtra("best_score", best == null ? 0 : best);
	}
}
