package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import org.junit.Test;

import java.nio.IntBuffer;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Plain JUnit without Robolectric: Util's date round trip and day counts, then its random helpers
 * checked over 3000 draws.
 */
public class UtilTest {
	@Test
	public void dates() {
		// The deprecated constructor counts years from 1900 and months from 0, and the time of day
		// is dropped by the round trip.
		Date d = new Date(124, 1, 29, 13, 45);
		Date back = Util.stringToDate(Util.dateToString(d));
		assertEquals(new Date(124, 1, 29), back);
		// A day of 0 is rejected while a day of 1 parses, and text that is not a full
		// dash-separated date gives null.
		assertNull(Util.stringToDate("0-0-0"));
		assertEquals(new Date(0, 0, 1), Util.stringToDate("0-0-1"));
		assertNull(Util.stringToDate("abc"));
		assertNull(Util.stringToDate("124-5"));
		Date a = new Date(124, 0, 1);
		assertEquals(5, Util.daysBetween(a, new Date(124, 0, 6)));
		assertEquals(-5, Util.daysBetween(new Date(124, 0, 6), a));
		// The hours past midnight do not add a day: 23:00 on the sixth still counts as 5.
		assertEquals(5, Util.daysBetween(a, new Date(124, 0, 6, 23, 0)));
	}

	@Test
	public void randomRanges() {
		Set<Integer> ints = new HashSet<>();
		Set<String> dirs = new HashSet<>();
		IntBuffer red = Util.genColor(255, 0, 0);
		for (int i = 0; i < 3000; i++) {
			// The upper bound is exclusive, so only 3 to 6 appear, and both ends must come up in
			// 3000 draws.
			int n = Util.randInt(3, 7);
			assertTrue(n >= 3 && n < 7);
			ints.add(n);
			float f = Util.randFloat(-2, 3);
			assertTrue(f >= -2 && f < 3);
			Vecf v = Util.randDirectionUnit();
			// The sum of absolute values and the length are both 1 only when one component is ±1
			// and the others are 0, so a vector of 0.6, 0.8 and 0 fails; six such vectors exist,
			// matching the count below.
			assertEquals(1, Math.abs(v.x()) + Math.abs(v.y()) + Math.abs(v.z()), 0);
			assertEquals(1, v.length(), 0);
			dirs.add(v.toString());
			assertFalse(Util.roll(0));
			assertTrue(Util.roll(1));
			assertFalse(Util.randomColor(red).equals(red));
		}
		assertTrue(ints.contains(3) && ints.contains(6));
		assertEquals(6, dirs.size());
	}
}
