package com.ixtezo.commonlib.item.view.content;

/**
 * Item whose view takes input. The key names the value it gives.
 */
public abstract class ItemInput extends Item {

    protected String key;

    public ItemInput(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
