/*
 * Plain item holding a single CharSequence value, which may carry spans. Its holder is an
 * ItemValueView built with the item itself, and the parent passed in is not used.
 */
package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemValueView;
import com.ixtezo.commonlib.item.view.ItemViewHolder;

/**
 * Row that shows a value alone.
 */
public class ItemValue extends ItemBase {

    protected CharSequence value;

    public ItemValue(CharSequence value) {
        this.value = value;
    }

    @Override
    public ItemViewHolder newItemViewHolder(Context context, ViewGroup parent) {
        return new ItemValueView(context, this);
    }

    public CharSequence getValue() {
        return value;
    }
}
