package com.ixtezo.commonlib.item.view.content;

import java.util.List;

/**
 * Item made of other items, shown together in one view.
 */
public abstract class ItemGroup extends Item {

    protected List<Item> itemList;

    public ItemGroup(List<Item> itemList) {
        this.itemList = itemList;
    }

    public List<Item> getItemList() {
        return itemList;
    }
}
