/*
 * Checks that ResUtil maps resource names to the generated R ids, with a given context and through
 * the one-argument getViewId. An unknown name gives 0 for an id and null for getDrawable.
 */
package com.ixtezo.commonlib.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.ixtezo.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {
	@Test
	public void findsIdsByNameAndZeroForUnknown() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(R.layout.dialog_common, ResUtil.getLayoutId(c, "dialog_common"));
		assertEquals(R.id.dialog_title, ResUtil.getViewId(c, "dialog_title"));
		assertEquals(R.id.dialog_title, ResUtil.getViewId("dialog_title"));
		assertEquals(R.drawable.img_fail_def, ResUtil.getDrawableId(c, "img_fail_def"));
		assertEquals(0, ResUtil.getViewId("nope"));
		assertEquals(0, ResUtil.getDrawableId(c, "nope"));
		assertNotNull(ResUtil.getDrawable(c, "img_fail_def"));
		assertNull(ResUtil.getDrawable(c, "nope"));
	}
}
