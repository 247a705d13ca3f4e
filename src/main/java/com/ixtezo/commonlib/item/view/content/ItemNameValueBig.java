/*
 * Builds a label and value row that reports a shrink length of 0 and is shown by
 * ItemNameValueBigView.
 */
package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemNameValueBigView;
import com.ixtezo.commonlib.item.view.ItemViewHolder;

public class ItemNameValueBig extends ItemNameValue {

	public ItemNameValueBig(String name, CharSequence value) {
		super(name, value);
	}

	@Override
	public int getShrinkLength() {
		// Always 0, whatever the label length the base constructor stored, so a label of 8
		// characters still reports 0.
		return 0;
	}

	@Override
	public ItemViewHolder newItemViewHolder(Context context, ViewGroup parent) {
		return new ItemNameValueBigView(context,this);
	}
}
