/*
 * A name-value row that differs from its parent only by supplying another layout resource through
 * getItemLayoutID.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.content.ItemNameValue;

public class ItemNameValueBigView extends ItemNameValueView
{

	public ItemNameValueBigView(Context context, ItemNameValue item)
	{
		super(context, item);
	}

	/**
	 * The parent inflates whatever resource id this returns.
	 */
	@Override
	protected int getItemLayoutID()
	{
		return R.layout.table_item_namevalue_big_text;
	}
	
}
