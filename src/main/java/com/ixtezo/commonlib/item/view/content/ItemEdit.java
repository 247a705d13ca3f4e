/*
 * Describes one editable row for a generated item list, holding a label, a text value, an
 * edit-button flag, a hint and an enabled state. The constructor passes the key up to ItemInput
 * and sets the shrink length from the label. newItemViewHolder hands this object to ItemEditView,
 * which reads these fields to build the row.
 */
package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemEditView;
import com.ixtezo.commonlib.item.view.ItemViewHolder;

public class ItemEdit extends ItemInput {

    protected String name;

    protected CharSequence value;

    protected boolean isHasEditBtn;

    protected String editHintStr;

    /**
     * Rows start enabled; a caller turns one off with setIsEnable(false).
     */
    protected boolean isEnable=true;

    /**
     *
     * @param name  名字
     * @param value  输入框内值
     */
    public ItemEdit(String key,String name, CharSequence value) {
        super(key);
        this.name = name;
        this.value = value;
        // The shrink length is the label's character count, so "Phone" gives 5; a null label gives
        // 0 instead of throwing.
        setShrinkLength(name==null?0:name.length());
    }

    @Override
    public ItemViewHolder newItemViewHolder(Context context, ViewGroup parent) {
        // The view is built from the context and this item, so changes made through the setters
        // are read by the view from this object.
        return  new ItemEditView(context,this);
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

    public boolean isHasEditBtn() {
        return isHasEditBtn;
    }

    public void setIsHasEditBtn(boolean isHasEditBtn) {
        this.isHasEditBtn = isHasEditBtn;
    }

    public String getEditHintStr() {
        return editHintStr;
    }

    public void setEditHintStr(String editHintStr) {
        this.editHintStr = editHintStr;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean enable) {
        isEnable = enable;
    }
}
