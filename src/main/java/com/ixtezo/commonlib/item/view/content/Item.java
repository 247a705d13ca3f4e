package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemViewHolder;

/**
 * The type every item has. Each item builds its own view holder.
 */
public abstract class Item {

    /**
     * Margins for the item's view. A marginLeft of -1 keeps the defaults.
     */
    public static class ItemLayoutParams {
        public int marginLeft = -1;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
    }

    protected ItemLayoutParams itemParams = new ItemLayoutParams();

    protected boolean isActivated;

    protected int shrinkLength;

    public abstract ItemViewHolder newItemViewHolder(Context context, ViewGroup parent);

    public ItemLayoutParams getItemParams() {
        return itemParams;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public int getShrinkLength() {
        return shrinkLength;
    }

    public void setShrinkLength(int shrinkLength) {
        this.shrinkLength = shrinkLength;
    }
}
