package com.galvelio.deviousFlyer;

import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

/**
 * Only the deprecated preference calls need this.
 */
@SuppressWarnings("deprecation")
public class Preferences extends PreferenceActivity {
	/**
	 * Settings screen on the permanent preferences file, optionally opened at one key
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file must be named before the screen is inflated so the preferences read and
		// write it; Run listens to it.
		getPreferenceManager().setSharedPreferencesName(DeviousBackupAgent.PERMANENT_PREFS);
		// MODE_PRIVATE matches how GameObjects opens the same file.
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);

		// Without the extra, the screen opens at the top.
		final String openTo = getIntent().getStringExtra("open_to");
		if (openTo == null)
			return;
		// The list is bound by a posted message, so the selection is posted after it.
		new Handler().post(new Runnable() {
			public void run() {
				ListAdapter adapter = getPreferenceScreen().getRootAdapter();
				// Root adapter positions are list rows, so i can be passed to setSelection. A key
				// that isn't found leaves the top in view.
				for (int i = 0; i < adapter.getCount(); i++) {
					Object item = adapter.getItem(i);
					if (item instanceof Preference && openTo.equals(((Preference)item).getKey())) {
						getListView().setSelection(i);
						break;
					}
				}
			}
		});
	}
}
