/*
 * Builds a label and value row that keeps the label-based shrink length and is shown by
 * ItemNameValueShrinkView.
 */
package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemNameValueShrinkView;
import com.ixtezo.commonlib.item.view.ItemViewHolder;

public class ItemNameValueCommon extends ItemNameValue {

	public ItemNameValueCommon(String name, CharSequence value) {
		super(name, value);
	}

	@Override
	public ItemViewHolder newItemViewHolder(Context context, ViewGroup parent) {
		// The shrink length is inherited unchanged, so a 4-character label keeps the value 4.
		return new ItemNameValueShrinkView(context,this);
	}
}
