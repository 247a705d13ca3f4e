package com.ixtezo.commonlib.item.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.commonlib.R;

/**
 * Row of segments, one per name, of which one is selected. Its value is the selected segment's
 * id.
 */
public class SegmentBar extends LinearLayout implements View.OnClickListener
{

	private String[] ids;

	private boolean isEditabled = true;

	public SegmentBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Makes one segment per name; ids[i] is the id of names[i].
	 */
	public void setValue(Context context, String[] names, String[] ids)
	{
		removeAllViews();
		this.ids = ids;
		for (int i = 0; i < names.length; i++)
		{
			TextView segment = new TextView(context);
			segment.setText(names[i]);
			segment.setGravity(Gravity.CENTER);
			if (i == 0)
				segment.setBackgroundResource(R.drawable.segment_corner_left_selector);
			else if (i == names.length - 1)
				segment.setBackgroundResource(R.drawable.segment_corner_right_selector);
			else
				segment.setBackgroundResource(R.drawable.segment_corner_center_selector);
			segment.setOnClickListener(this);
			addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/**
	 * While false, taps leave the selection as it is.
	 */
	public void setEditabled(boolean isEditabled)
	{
		this.isEditabled = isEditabled;
	}

	@Override
	public void onClick(View v)
	{
		if (isEditabled)
			select(indexOfChild(v));
	}

	/**
	 * Selects the segment whose id is the given one; with no such id, none is selected.
	 */
	public void setDefaultBarItem(String id)
	{
		int index = -1;
		for (int i = 0; i < ids.length; i++)
			if (ids[i].equals(id))
				index = i;
		select(index);
	}

	private void select(int index)
	{
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setSelected(i == index);
	}

	/**
	 * The id of the selected segment, or null when none is selected.
	 */
	public String getSelectedValue()
	{
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i).isSelected())
				return ids[i];
		return null;
	}
}
