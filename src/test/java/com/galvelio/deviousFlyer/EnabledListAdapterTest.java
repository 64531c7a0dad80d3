/*
 * Checks the row views EnabledListAdapter makes: the item's text, white on black for an enabled
 * row, and grey on blue for row 1, which is both disabled and the selected row. The flags list has
 * one more entry than the items, and a position added to the item list after construction gets no
 * restyling.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnabledListAdapterTest {
	static void check(View v, String text, int fg, int bg) {
		TextView t = v.findViewById(android.R.id.text1);
		assertEquals(text, t.getText().toString());
		assertEquals(fg, t.getCurrentTextColor());
		assertEquals(bg, ((ColorDrawable) t.getBackground()).getColor());
	}

	@Test
	public void colours() {
		List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
		EnabledListAdapter ad = new EnabledListAdapter(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, items, Arrays.asList(true, false, true, true));
		ad.select(1);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		check(ad.getView(0, null, parent), "a", Color.WHITE, Color.BLACK);
		View v = ad.getView(1, null, parent);
		check(v, "b", Color.GRAY, Color.BLUE);
		// past the count taken at construction the recycled view is left as it was
		items.add("d");
		// The same convertView is passed back in, to show that position 3 returns it unchanged.
		assertSame(v, ad.getView(3, v, parent));
		check(v, "b", Color.GRAY, Color.BLUE);
		// Within the original count, the recycled view is rewritten with row 2's text and colours.
		assertSame(v, ad.getView(2, v, parent));
		check(v, "c", Color.WHITE, Color.BLACK);
	}
}
