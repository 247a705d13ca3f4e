/*
 * Groups items as tags in a wrapping flow layout and lets callers select them. ItemTagFlow creates
 * an ItemViewTagFlow holder, which places each child holder's view into a FlowLayout with one
 * shared set of margins. Every selection call ends in select. In single-choice mode select first
 * clears all tags, and selectHandle then writes the activated flag to the item and pushes it to
 * the view. getSelectedList reads that flag back from the items, so the item state, not the view,
 * decides what counts as selected.
 */
package com.ixtezo.commonlib.item.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtezo.commonlib.item.OnItemClickListener;
import com.ixtezo.commonlib.item.view.common.FlowLayout;
import com.ixtezo.commonlib.item.view.content.Item;
import com.ixtezo.commonlib.item.view.content.ItemGroup;

import java.util.ArrayList;
import java.util.List;

public class ItemTagFlow extends ItemGroup
{

	public ItemTagFlow( List<Item> itemList)
	{
		super(itemList);
	}

	@Override
	public ItemViewHolder newItemViewHolder(Context context, ViewGroup parentViewGroup)
	{
		return new ItemViewTagFlow(context, this);
	}

	public class ItemViewTagFlow extends ItemViewGroupHolder<ItemTagFlow>
	{
		/**
		 * The position indexes viewHolderList, so an out-of-range value throws from List.get.
		 */
		public void toggle(int position)
		{
			toggle(viewHolderList.get(position));
		}
		
		public void toggle(ItemViewHolder itemViewHolder)
		{
			// The new state is the inverse of the item's activated flag, not of anything read from
			// the view.
			select(itemViewHolder,!itemViewHolder.getCurrItem().isActivated());
		}

		/**
		 * In single-choice mode selectAll(true) leaves only the last tag activated, because each
		 * select clears the others first. For example, with three tags only the third stays
		 * selected.
		 */
		public void selectAll(boolean isSelected)
		{
			for(ItemViewHolder itemViewHolder:viewHolderList)
				select(itemViewHolder,isSelected);
		}

		public void select(int position, boolean isSelected)
		{
			select(viewHolderList.get(position),isSelected);
		}

		public void select(ItemViewHolder targetViewHolder, boolean isSelected)
		{
			// Single choice clears all tags before applying isSelected, so at most one stays
			// activated.
			if(isSingleChoice)
			{
				for(ItemViewHolder itemViewHolder:viewHolderList)
					selectHandle(itemViewHolder,false);
			}
			
			selectHandle(targetViewHolder, isSelected);
		}

		protected void selectHandle(ItemViewHolder itemViewHolder, boolean isSelected)
		{
			// The item is updated first because the view's setActivated reads its state from the
			// item.
			itemViewHolder.getCurrItem().setActivated(isSelected);
			itemViewHolder.setActivated(itemViewHolder.getCurrItem());
		}

		public List<Item> getSelectedList()
		{
			List<Item> selectList=new ArrayList<>();
			// Tags come out in holder order, and the list is empty when nothing is activated.
			for(ItemViewHolder itemViewHolder:viewHolderList)
				if(itemViewHolder.getCurrItem().isActivated())
					selectList.add(itemViewHolder.getCurrItem());
			return selectList;
		}

		/**
		 * Set to true by setSelectMode, and nothing in this class resets it.
		 */
		protected boolean isSelectMode;
		protected boolean isSingleChoice;
		
		/**
		 * Picks single (true) or multiple (false) choice. Any call turns select mode on.
		 */
		public void setSelectMode(boolean isSingleChoice)
		{
			this.isSingleChoice=isSingleChoice;
			isSelectMode=true;
		}

		@Override
		public void setOnItemClickListener(OnItemClickListener onHandleSelect)
		{
			super.setOnItemClickListener(onHandleSelect);
		}

		public ItemViewTagFlow(Context context, ItemTagFlow currItem)
		{
			super(context, currItem);
		}

		@Override
		protected boolean isInterceptItemClick()
		{
			return false;
		}
		
		@Override
		protected View initItemView()
		{
			FlowLayout flowLayout = new FlowLayout(context,null);
			// A single params object is shared by every child view added below.
			ViewGroup.MarginLayoutParams lp = getMarginLayoutParams();
			
			for (ItemViewHolder viewHolder : viewHolderList)
			{
				View child = viewHolder.getItemView();
				flowLayout.addView(child, lp);
			}

			return flowLayout;
		}
		
		private ViewGroup.MarginLayoutParams getMarginLayoutParams()
		{
			ViewGroup.MarginLayoutParams lp=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Default margins are 13 pixels left and right and 10 top and bottom.
			lp.setMargins(13, 10, 13, 10);
			Item.ItemLayoutParams layoutParams=currItem.getItemParams();
			if(layoutParams!=null)
			{
				// A marginLeft of -1 means no custom margins, and only marginLeft is checked. When
				// it is set, all four custom values replace the defaults, even any that are -1.
				if(layoutParams.marginLeft!=-1)
					lp.setMargins(layoutParams.marginLeft, layoutParams.marginTop, layoutParams.marginRight, layoutParams.marginBottom);
			}
			
			return lp;
		}
		
	}

}
