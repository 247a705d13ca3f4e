package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.View;

import com.ixtezo.commonlib.item.OnItemClickListener;
import com.ixtezo.commonlib.item.view.content.Item;
import com.ixtezo.commonlib.item.view.content.ItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of a group item: one holder per item of the group.
 */
public abstract class ItemViewGroupHolder<T extends ItemGroup> extends ItemViewHolder<T>
{

	protected List<ItemViewHolder> viewHolderList = new ArrayList<>();

	protected OnItemClickListener onItemClickListener;

	public ItemViewGroupHolder(Context context, T currItem)
	{
		super(context, currItem);
		for(Item item:currItem.getItemList())
			viewHolderList.add(item.newItemViewHolder(context, parentViewGroup));
	}

	/**
	 * True: the whole group answers a click as one row, reported with position -1. False: a
	 * click on each child reaches the listener with that child and its position.
	 */
	protected boolean isInterceptItemClick()
	{
		return true;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
		if(isInterceptItemClick())
			setClick(getItemView(), this, -1);
		else
			for(int i=0;i<viewHolderList.size();i++)
				setClick(viewHolderList.get(i).getItemView(), viewHolderList.get(i), i);
	}

	private void setClick(View view, final ItemViewHolder itemViewHolder, final int position)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(onItemClickListener!=null)
					onItemClickListener.onItemClick(itemViewHolder, position);
			}
		});
	}
}
