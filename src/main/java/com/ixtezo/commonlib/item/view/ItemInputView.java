package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.View;

import com.ixtezo.commonlib.item.view.content.ItemInput;

/**
 * Holder of an input item. getValue gives what the user entered.
 */
public abstract class ItemInputView<T extends ItemInput> extends ItemViewHolder<T>
{

	public ItemInputView(Context context, T currItem)
	{
		super(context, currItem);
	}

	@Override
	protected View initItemView()
	{
		return initItemView(currItem);
	}

	protected abstract View initItemView(T item);

	public abstract String getValue();
}
