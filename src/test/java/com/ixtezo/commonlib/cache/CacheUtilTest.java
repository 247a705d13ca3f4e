/*
 * Checks that CacheUtil returns the very object that was put while it is held in memory, rebuilds
 * objects from their stored JSON text once the memory layer is cleared, and loses a key after
 * clear. Each test starts from a new instance because the static singleton is wiped first.
 */
package com.ixtezo.commonlib.cache;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {
	public static class Bean {
		public String name;
	}

	@Before
	public void reset() throws Exception {
		// Nulling the static field makes the next getInstance build a new cache instead of reusing
		// one from an earlier test.
		Field f = CacheUtil.class.getDeclaredField("singleton");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void valuesComeBackFromMemoryOrPreferencesUntilCleared() {
		CacheUtil cache = CacheUtil.getInstance(RuntimeEnvironment.getApplication());
		Bean bean = new Bean();
		bean.name = "a";
		cache.put("bean", bean);
		cache.put("s", "text");
		assertSame(bean, cache.get("bean", Bean.class));
		// The string get reads the JSON text; the typed get after it parses that text again.
		assertEquals("{\"name\":\"a\"}", cache.get("bean"));
		assertEquals("a", cache.get("bean", Bean.class).name);
		cache.clearAllMem();
		assertEquals("a", cache.get("bean", Bean.class).name);
		assertEquals("text", cache.get("s"));

		cache.clear("bean");
		assertNull(cache.get("bean", Bean.class));
	}
}
