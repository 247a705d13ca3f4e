/*
 * Builds a labelled text-entry row for an ItemEdit. initItemView inflates the row and fills the
 * label, optional hint, starting text and enabled state from the item. getValue reads back
 * whatever the field holds at call time. setShrink applies the item's shrink length to the label
 * only, leaving the edit field's width alone.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.common.ShrinkViewUtil;
import com.ixtezo.commonlib.item.view.content.ItemEdit;

public class ItemEditView extends ItemInputView<ItemEdit>
{

	protected TextView nameTxt;
	
	protected EditText valueEdit;
	
	protected View editBtn;

	public ItemEditView(Context context, ItemEdit currItem)
	{
		super(context, currItem);
	}

	@Override
	public void setShrink(ItemEdit move)
	{
		ShrinkViewUtil.setShrinkView(nameTxt, move.getShrinkLength());
	}

	@Override
	protected View initItemView(ItemEdit item)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		// The row is inflated with no parent, so the caller attaches it and supplies its layout
		// params.
		itemHandlerView=layoutInflater.inflate(R.layout.table_item_edit_button, null);
		
		nameTxt=(TextView) itemHandlerView.findViewById(R.id.table_name_txt);
		
		valueEdit=(EditText) itemHandlerView.findViewById(R.id.table_value_edit);

		// The hint is set only when the item has one, so otherwise the layout's own hint stays.
		if(item.getEditHintStr()!=null)
			valueEdit.setHint(item.getEditHintStr());
		
		nameTxt.setText(item.getName());

		valueEdit.setText(item.getValue());
		
		// A disabled field still shows its text, and getValue still returns it.
		valueEdit.setEnabled(item.isEnable());
		
		return itemHandlerView;
	}

	@Override
	public String getValue()
	{
		return valueEdit.getText().toString();
	}

	
}
