/*
 * A name-value row that supplies its own layout through getItemLayoutID and applies the item's
 * shrink length to the inherited name label.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.common.ShrinkViewUtil;
import com.ixtezo.commonlib.item.view.content.ItemNameValue;

public class ItemNameValueShrinkView extends ItemNameValueView
{

	public ItemNameValueShrinkView(Context context, ItemNameValue item)
	{
		super(context, item);
	}

	/**
	 * Only nameTxt is shrunk; the value text keeps its size.
	 */
	@Override
	public void setShrink(ItemNameValue item)
	{
		ShrinkViewUtil.setShrinkView(nameTxt, item.getShrinkLength());
	}
	
	@Override
	protected int getItemLayoutID()
	{
		return R.layout.table_item_namevalue_text;
	}
	
}
