/*
 * Base of every item's view holder: it keeps the context, the item and an optional parent, and
 * builds the item's view lazily.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.content.Item;

/**
 * Builds and holds the view of one item. The view is built once, by getItemView.
 */
public abstract class ItemViewHolder<T extends Item>
{

	protected Context context;

	protected T currItem;

	protected View itemHandlerView;

	protected ViewGroup parentViewGroup;

	public ItemViewHolder(Context context, T currItem)
	{
		// This constructor leaves parentViewGroup null.
		this(context, currItem, null);
	}

	public ItemViewHolder(Context context, T currItem, ViewGroup parentViewGroup)
	{
		this.context = context;
		this.currItem = currItem;
		this.parentViewGroup = parentViewGroup;
	}

	protected abstract View initItemView();

	public void setData(T item)
	{
	}

	public void setShrink(T item)
	{
	}

	/**
	 * 0 or -1 gives no background.
	 */
	protected int getBackResID()
	{
		return R.drawable.item_auto_back1_sel;
	}

	public T getCurrItem()
	{
		return currItem;
	}

	public View getItemView()
	{
		// Only the first call builds the view, sets its background and runs setShrink and then
		// setData. Later calls return the same view, so references a subclass finds in
		// initItemView stay valid.
		if(itemHandlerView==null)
		{
			itemHandlerView=initItemView();
			int backResID=getBackResID();
			if(backResID>0)
				itemHandlerView.setBackgroundResource(backResID);
			setShrink(currItem);
			setData(currItem);
		}
		return itemHandlerView;
	}

	public void setActivated(Item item)
	{
		// The flag comes from the given item, not from currItem, and this call builds the view if
		// it was not built yet.
		getItemView().setActivated(item.isActivated());
	}
}
