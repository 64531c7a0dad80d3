/*
 * Supplies list rows whose text is white or grey according to a parallel list of enabled flags,
 * and whose background marks one selected row in blue.
 */
package com.galvelio.deviousFlyer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class EnabledListAdapter extends ArrayAdapter {
	/**
	 * Renders a list of items, greying out disabled ones and highlighting the selected one
	 */
	private Context mContext;
	private int id;
	/**
	 * Fixed at construction, so rows past the original size get no text or colour updates.
	 */
	private int numItems = 0;
	private int selected = 0;
	private List<String> items;
	private List<Boolean> enabled;
	/**
	 * Only stores the index; rows change colour the next time getView draws them.
	 */
	public void select(int i) {
		selected = i;
	}
	public EnabledListAdapter(Context context, int textViewResourceId,
			List<String> objects, List<Boolean> enabled) {
		super(context, textViewResourceId, objects);
		mContext = context;
		id = textViewResourceId;
		numItems = objects.size();
		items = objects;
		this.enabled = enabled;
	}

	public View getView(int position, View v, ViewGroup parent) {
		View mView = v ;
		// Reuses a recycled row when one is given, else inflates the layout, which must hold a
		// TextView with id text1.
		if(mView == null){
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = vi.inflate(id, null);
		}

		TextView text = (TextView) mView.findViewById(android.R.id.text1);
		if(position < numItems){
			// enabled is indexed by the same position as items, so it must be at least as long.
			if (enabled.get(position))
				text.setTextColor(Color.WHITE);
			else
				text.setTextColor(Color.GRAY);
			text.setText(items.get(position));
			if(selected == position)
				text.setBackgroundColor(Color.BLUE);
			else 
				text.setBackgroundColor(Color.BLACK);
		}


		return mView;
	}

}
