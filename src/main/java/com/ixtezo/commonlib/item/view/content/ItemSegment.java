/*
 * Describes a segmented-choice input row that carries a key, a label, the current value and two
 * string arrays of segment names and ids. The shorter constructor sets isEdit to true and passes
 * everything else to the full one. The full constructor stores the arguments and sets the shrink
 * length from the label. ItemSegmentView receives this object and reads its fields.
 */
package com.ixtezo.commonlib.item.view.content;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.view.ItemSegmentView;
import com.ixtezo.commonlib.item.view.ItemViewHolder;

public class ItemSegment extends ItemInput {

    protected String name;
    protected String value;
    private String[] segNameArr;
    private String[] segIdArr;
    protected boolean isEdit;

    public ItemSegment(String key,String name, String value,String[] segNameArr, String[] segIdArr) {
        // Leaving out isEdit gives an editable row.
        this(key,true,name,value,segNameArr,segIdArr);
    }

    public ItemSegment(String key,boolean isEdit, String name, String value,String[] segNameArr, String[] segIdArr) {
        super(key);
        this.isEdit = isEdit;
        this.name = name;
        this.value = value;
        // The constructor keeps the arrays exactly as passed and never compares their lengths or
        // checks them for null.
        this.segNameArr = segNameArr;
        this.segIdArr = segIdArr;
        // The label length sets the shrink length, so "Type" gives 4 and a null label gives 0.
        setShrinkLength(name==null?0:name.length());
    }

    @Override
    public ItemViewHolder newItemViewHolder(Context context, ViewGroup parent) {
        // The view is built from this item, so it sees the arrays and the value that are current
        // at that time.
        return  new ItemSegmentView(context,this);
    }


    public String[] getSegNameArr() {
        return segNameArr;
    }

    public void setSegNameArr(String[] segNameArr) {
        this.segNameArr = segNameArr;
    }

    public String[] getSegIdArr() {
        return segIdArr;
    }

    public void setSegIdArr(String[] segIdArr) {
        this.segIdArr = segIdArr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
