/*
 * Measures and lays out a FlowLayout of three 40 x 20 children with 5-pixel margins to check that
 * a child wraps to a new row when its width plus margins no longer fits, and that a wrap-content
 * width shrinks to fit one row.
 */
package com.ixtezo.commonlib.item.view.common;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.MarginLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest
{
	@Test
	public void wrapsChildThatDoesNotFitWithItsMargins()
	{
		FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
		for (int i = 0; i < 3; i++)
		{
			MarginLayoutParams lp = new MarginLayoutParams(40, 20);
			lp.setMargins(5, 5, 5, 5);
			flow.addView(new View(RuntimeEnvironment.getApplication()), lp);
		}
		// Without margins 3 x 40 would fit in 120; with them only two 50-wide children do.
		flow.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(120, flow.getMeasuredWidth());
		// Two rows of 20 + 5 + 5 = 30 give 60.
		assertEquals(60, flow.getMeasuredHeight());
		flow.layout(0, 0, 120, 60);
		// Child 1 starts after child 0's 5 + 40 + 5, plus its own left margin of 5: 55; child 2
		// wraps to row two at top 30 + 5 = 35.
		assertEquals(55, flow.getChildAt(1).getLeft());
		assertEquals(5, flow.getChildAt(1).getTop());
		assertEquals(5, flow.getChildAt(2).getLeft());
		assertEquals(35, flow.getChildAt(2).getTop());

		// Wrap-content width: one row as wide as its children with their margins.
		flow.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(150, flow.getMeasuredWidth());
		assertEquals(30, flow.getMeasuredHeight());
	}
}
