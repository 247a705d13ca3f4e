/*
 * Read-only row that shows an item's name and value. initItemView inflates the subclass's layout,
 * which must contain table_name_txt and table_value_txt, and keeps both text views. setData, which
 * ItemViewHolder.getItemView calls after building the view, writes the item's name and value into
 * them.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.content.ItemNameValue;

/**
 * Read-only name/value row. Each subclass gives the layout.
 */
public abstract class ItemNameValueView extends ItemViewHolder<ItemNameValue>
{

	protected TextView nameTxt;

	protected TextView valueTxt;

	public ItemNameValueView(Context context, ItemNameValue item)
	{
		super(context, item);
	}

	protected abstract int getItemLayoutID();

	@Override
	protected View initItemView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		itemHandlerView = layoutInflater.inflate(getItemLayoutID(), null);

		nameTxt = (TextView) itemHandlerView.findViewById(R.id.table_name_txt);

		valueTxt = (TextView) itemHandlerView.findViewById(R.id.table_value_txt);

		return itemHandlerView;
	}

	@Override
	public void setData(ItemNameValue item)
	{
		nameTxt.setText(item.getName());
		valueTxt.setText(item.getValue());
	}
}
