/*
 * Gives the shared base for read-only label and value rows. It keeps the label, the value and a
 * flag that starts as true. Its constructor sets the shrink length from the label's length, and
 * subclasses choose the view.
 */
package com.ixtezo.commonlib.item.view.content;

public abstract class ItemNameValue extends ItemBase {

	protected String name;

	protected CharSequence value;

	/**
	 * The limit starts on; callers clear it with setIsLimitShowSize(false).
	 */
	protected boolean isLimitShowSize = true;

	public ItemNameValue(String name, CharSequence value) {
		super();
		this.name = name;
		this.value = value;
		// A null label counts as length 0, so a row with no label still builds.
		setShrinkLength(name==null?0:name.length());
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CharSequence getValue() {
		return value;
	}

	public void setValue(CharSequence value) {
		this.value = value;
	}

	public boolean isLimitShowSize() {
		return isLimitShowSize;
	}

	public void setIsLimitShowSize(boolean isLimitShowSize) {
		this.isLimitShowSize = isLimitShowSize;
	}
}
