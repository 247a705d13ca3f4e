package com.ixtezo.commonlib.item.view.content;

/**
 * Base of the plain (non-input, non-group) items.
 */
public abstract class ItemBase extends Item {
}
