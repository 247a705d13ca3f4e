package com.ixtezo.commonlib.item.view.common;

import android.widget.TextView;

/**
 * Gives name labels a width in characters, so names in a column line up.
 */
public class ShrinkViewUtil
{

	/**
	 * For a length above 0, makes the label that many characters (ems) wide; otherwise leaves it
	 * as it is.
	 */
	public static void setShrinkView(TextView textView, int length)
	{
		if(length>0)
			textView.setEms(length);
	}
}
