/*
 * Represents one text tag holding a name, together with a nested holder that displays it.
 * newItemViewHolder creates an ItemTextView tied to the parent group. Its initItemView inflates
 * the tag layout and caches the text view, and setData writes the stored name into that view.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.content.ItemBase;

public class ItemTagText extends ItemBase
{

	/**
	 * Set once in the constructor and returned unchanged by getValue.
	 */
	String tagName;

	public ItemTagText(String tagName)
	{
		this.tagName = tagName;
	}

	public static class ItemTextView extends ItemViewHolder<ItemTagText>
	{
		private TextView	tagText;

		public ItemTextView(Context context, ItemTagText currItem, ViewGroup parentViewGroup)
		{
			super(context, currItem, parentViewGroup);
		}

		@Override
		protected View initItemView()
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Inflating against the parent without attaching gives the root layout params that fit
			// the parent's type. The caller still has to add the view, as ItemTagFlow does with
			// its own params.
			View view = layoutInflater.inflate(R.layout.table_item_tag_text, parentViewGroup, false);
			tagText = (TextView) view.findViewById(R.id.itemTagTxt);

			return view;
		}

		@Override
		protected int getBackResID()
		{
			return 0;
		}

		@Override
		public void setData(ItemTagText itemTagText)
		{
			// This relies on initItemView having run first, or tagText is still null.
			tagText.setText(itemTagText.getValue());

		}

	}

	@Override
	public ItemViewHolder newItemViewHolder(Context context, ViewGroup parentViewGroup)
	{
		return new ItemTextView(context, this, parentViewGroup);
	}

	public String getValue()
	{
		return tagName;
	}

}
