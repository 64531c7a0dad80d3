package com.galvelio.deviousFlyer.purchasing;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

/**
 * Stand-in for the in-app billing service helper: no store is reached on this machine. Every
 * purchase comes back unpaid and nothing is owned; only a test's own call to grant() records an
 * item as bought. No key is made or checked.
 */
public class BillingHelper {
	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(boolean paid, String sku);
	}

	private final HashSet<String> mOwned = new HashSet<String>();

	public BillingHelper(Context ctx) {
	}

	public boolean isOwned(String sku) {
		return mOwned.contains(sku);
	}

	/** For tests only. */
	public void grant(String sku) {
		mOwned.add(sku);
	}

	/** No store answers here: the purchase finishes at once, unpaid. */
	public void launchPurchaseFlow(Context ctx, String sku, int requestCode, OnPurchaseFinishedListener listener) {
		listener.onPurchaseFinished(false, sku);
	}

	/** No purchase screen is shown, so no activity result is ever the helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Nothing is bound on this machine, so there is nothing to release. */
	public void dispose() {
	}
}
