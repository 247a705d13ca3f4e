package com.ixtezo.commonlib.item;

import com.ixtezo.commonlib.item.view.ItemViewHolder;

/**
 * Tells which holder was clicked and its position.
 */
public interface OnItemClickListener
{
	void onItemClick(ItemViewHolder itemViewHolder, int position);
}
