package com.galvelio.deviousFlyer.purchasing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.galvelio.deviousFlyer.GameObjects;

import java.util.Arrays;
import java.util.List;

/**
 * Decides which levels and flyers can be played: the free ones, those the billing service reports
 * as bought, or all of them after "buy_all" or a promo (override_ownall).
 */
public class PurchaseManager {
	private final String TAG = "deviousflyer:purchase";
	private static final String BUY_ALL = "buy_all";
	/**
	 * The billing flow returns its result under this request code.
	 */
	private static final int RC_REQUEST = 10001;
	/** Each kind needs ordinal 0 and one more free item, for Run.shakeRandomize. */
	private static final List<String> FREE = Arrays.asList(
			GameObjects.SceneId.cube_field.name(), GameObjects.SceneId.city_scene.name(),
			GameObjects.FlyerId.paper_plane.name(), GameObjects.FlyerId.vee.name());

	public BillingHelper mHelper;
	public boolean override_ownall = false;
	private Activity activity;
	private GameObjects go;

	public PurchaseManager(Activity activity, GameObjects go) {
		this.activity = activity;
		this.go = go;
		mHelper = new BillingHelper(activity);
		updateAndStore();
	}

	public void updateAndStore() {
		// override_ownall takes effect only when this runs again.
		boolean all = override_ownall || mHelper.isOwned(BUY_ALL);
		for (GameObjects.SceneId s : GameObjects.SceneId.values())
			go.scenesEnabled[s.ordinal()] = all || owns(s.name());
		for (GameObjects.FlyerId f : GameObjects.FlyerId.values())
			go.flyersEnabled[f.ordinal()] = all || owns(f.name());
	}

	private boolean owns(String name) {
		return FREE.contains(name) || mHelper.isOwned(name);
	}

	public void startPurchase(boolean isFlyer, String name) {
		Log.i(TAG, "buying " + (isFlyer ? "flyer " : "") + name);
		mHelper.launchPurchaseFlow(activity, name, RC_REQUEST, new BillingHelper.OnPurchaseFinishedListener() {
			public void onPurchaseFinished(boolean paid, String sku) {
				// Only a paid purchase refreshes the flags. A failed or cancelled one leaves them
				// unchanged.
				if (paid)
					updateAndStore();
				else
					Toast.makeText(activity, "The purchase of " + sku + " was not completed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void delete() {
		mHelper.dispose();
	}
}
