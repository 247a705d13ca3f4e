/*
 * Shows a labelled segment bar for an ItemSegment and returns the selected segment's value from
 * getValue. initItemView inflates the row and loads the segment names and ids. For editable items
 * it also sets the label and default selection there. For read-only items setData does that
 * instead, because the two places test isEdit with opposite sense.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.common.SegmentBar;
import com.ixtezo.commonlib.item.view.common.ShrinkViewUtil;
import com.ixtezo.commonlib.item.view.content.ItemSegment;

public class ItemSegmentView extends ItemInputView<ItemSegment>
{
	protected SegmentBar segmentBar;
	protected TextView nameTxt;

	public ItemSegmentView(Context context, ItemSegment segment)
	{
		super(context,segment);
	}

	@Override
	public void setShrink(ItemSegment segment)
	{
		ShrinkViewUtil.setShrinkView(nameTxt, segment.getShrinkLength());
	}
	@Override
	public String getValue()
	{
		return segmentBar.getSelectedValue();
	}
	@Override
	protected View initItemView(ItemSegment segment)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		itemHandlerView=layoutInflater.inflate(R.layout.table_item_segment, null);

		nameTxt=(TextView) itemHandlerView.findViewById(R.id.table_item_name);
		
		segmentBar=(SegmentBar) itemHandlerView.findViewById(R.id.table_item_segmentBar);
		// Names and ids are passed as two arrays, paired by index.
		segmentBar.setValue(context,segment.getSegNameArr(),segment.getSegIdArr());
		segmentBar.setEditabled(segment.isEdit());
		if(segment.isEdit())
		{
			nameTxt.setText(segment.getName());
			// The default selection is chosen by the item's value, not by a position.
			segmentBar.setDefaultBarItem(segment.getValue());

		}

		return itemHandlerView;
	}

	@Override
	protected int getBackResID()
	{
		return -1;
	}
	@Override
	public void setData(ItemSegment segment)
	{
		// Editable items were already filled in initItemView, so this runs only for read-only
		// ones.
		if(!segment.isEdit())
		{
			nameTxt.setText(segment.getName());
			segmentBar.setDefaultBarItem(segment.getValue());
		}
	}

}
