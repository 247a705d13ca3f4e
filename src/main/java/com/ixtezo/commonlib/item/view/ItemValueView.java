/*
 * Displays a single value in a one-text-view row. initItemView inflates the layout and caches the
 * text view. setData then copies the item's value into it on each call, so the row can be
 * refreshed without being rebuilt.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.content.ItemValue;

public class ItemValueView extends ItemViewHolder<ItemValue>
{

	private TextView valueTxt;

	public ItemValueView(Context context, ItemValue item)
	{
		super(context, item);
	}

	@Override
	protected View initItemView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		// The view is inflated with no parent and kept in the inherited itemHandlerView field.
		itemHandlerView = layoutInflater.inflate(R.layout.table_item_value_text,
				null);

		valueTxt = (TextView) itemHandlerView.findViewById(R.id.table_value_txt);

		return itemHandlerView;
	}
	
	@Override
	public void setData(ItemValue itemValue)
	{
		// This needs initItemView to have run first, or valueTxt is null.
		valueTxt.setText(itemValue.getValue());
	}
}
