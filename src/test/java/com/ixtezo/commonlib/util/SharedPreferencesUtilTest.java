/*
 * Exercises the search history that SharedPreferencesUtil keeps for the test application.
 */
package com.ixtezo.commonlib.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {
	@Test
	public void searchHistoryKeepsTheLatestThirtyNewestFirst() {
		SharedPreferencesUtil util = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		// Adds k0 to k30, 31 entries, so k0 falls off the 30-entry cap. Re-adding k5 moves it to
		// the front with no duplicate. The empty string is not stored, so k1 stays last and the
		// size stays 30.
		for (int i = 0; i <= 30; i++) {
			util.addSearchHistory("k" + i);
		}
		util.addSearchHistory("k5");
		util.addSearchHistory("k5");
		util.addSearchHistory("");
		List<String> history = util.getSearchHistory();
		assertEquals(30, history.size());
		assertEquals(Arrays.asList("k5", "k30", "k29"), history.subList(0, 3));
		assertEquals("k1", history.get(29));
		assertEquals(1, history.stream().filter("k5"::equals).count());

		util.deleteSearchHistory();
		assertTrue(util.getSearchHistory().isEmpty());
	}
}
