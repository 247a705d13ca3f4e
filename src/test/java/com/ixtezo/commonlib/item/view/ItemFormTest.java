/*
 * Builds each form item's view holder inside a vertical LinearLayout in a live Activity and checks
 * what it shows and how it reacts: edit rows show name, value and hint and report typed text,
 * segment rows select by id and follow taps unless read-only, name-value rows differ in layout,
 * and tag flows lay out tags with margins and track selection in multi or single choice.
 */
package com.ixtezo.commonlib.item.view;

import android.app.Activity;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtezo.commonlib.R;
import com.ixtezo.commonlib.item.view.common.FlowLayout;
import com.ixtezo.commonlib.item.view.common.SegmentBar;
import com.ixtezo.commonlib.item.view.content.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ItemFormTest
{
	/**
	 * Display names and ids are parallel arrays; "f" selects index 1, "Female".
	 */
	private static final String[] NAMES = {"Male", "Female", "Other"}, IDS = {"m", "f", "o"};
	private Activity activity;
	private LinearLayout form;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(form);
	}

	/**
	 * Creates the item's holder with the form as parent and attaches its view to the form.
	 */
	private ItemViewHolder add(Item item)
	{
		ItemViewHolder holder = item.newItemViewHolder(activity, form);
		form.addView(holder.getItemView());
		return holder;
	}

	private static TextView text(ItemViewHolder holder, int id)
	{
		return (TextView) holder.getItemView().findViewById(id);
	}

	@Test
	public void editShowsItemAndGivesTypedText()
	{
		ItemEdit phone = new ItemEdit("phone", "Phone", "123");
		phone.setEditHintStr("digits");
		ItemEdit locked = new ItemEdit("id", "Id", "7");
		// A disabled edit row is shown disabled and, with no hint set, has none.
		locked.setIsEnable(false);
		ItemEditView holder = (ItemEditView) add(phone);
		TextView edit = text(holder, R.id.table_value_edit);
		assertEquals("Phone", text(holder, R.id.table_name_txt).getText().toString());
		assertEquals("123", edit.getText().toString());
		assertEquals("digits", edit.getHint().toString());
		assertTrue(edit.isEnabled());
		edit.setText("456");
		// getValue reads the edit box's current text, not the value the item was built with.
		assertEquals("456", holder.getValue());
		TextView lockedEdit = text(add(locked), R.id.table_value_edit);
		assertFalse(lockedEdit.isEnabled());
		assertNull(lockedEdit.getHint());
	}

	@Test
	public void segmentSelectsValueAndFollowsTaps()
	{
		ItemSegmentView holder = (ItemSegmentView) add(new ItemSegment("sex", "Sex", "f", NAMES, IDS));
		SegmentBar bar = (SegmentBar) holder.getItemView().findViewById(R.id.table_item_segmentBar);
		assertEquals("Sex", text(holder, R.id.table_item_name).getText().toString());
		assertEquals(3, bar.getChildCount());
		assertEquals("Other", ((TextView) bar.getChildAt(2)).getText().toString());
		assertTrue(bar.getChildAt(1).isSelected());
		assertEquals("f", holder.getValue());
		// Tapping the first segment moves the selection to it and changes the value to its id,
		// "m".
		bar.getChildAt(0).performClick();
		assertEquals("m", holder.getValue());
		assertFalse(bar.getChildAt(1).isSelected());
		// An editable segment row has no background, unlike the plain value row below.
		assertNull(holder.getItemView().getBackground());
	}

	@Test
	public void readOnlySegmentTakesDataAndIgnoresTaps()
	{
		// The false argument makes the row read-only: it keeps "f", and taps neither select nor
		// change it.
		ItemSegmentView holder = (ItemSegmentView) add(new ItemSegment("sex", false, "Sex", "f", NAMES, IDS));
		SegmentBar bar = (SegmentBar) holder.getItemView().findViewById(R.id.table_item_segmentBar);
		assertEquals("Sex", text(holder, R.id.table_item_name).getText().toString());
		assertEquals("f", holder.getValue());
		bar.getChildAt(0).performClick();
		assertEquals("f", holder.getValue());
		assertFalse(bar.getChildAt(0).isSelected());
	}

	@Test
	public void nameValueRowsShowInOwnLayoutsAndOnlyCommonLabelIsNarrowed()
	{
		ItemViewHolder common = add(new ItemNameValueCommon("Address", "Main St"));
		ItemViewHolder big = add(new ItemNameValueBig("Address", "Main St"));
		for (ItemViewHolder holder : Arrays.asList(common, big))
		{
			assertEquals("Address", text(holder, R.id.table_name_txt).getText().toString());
			assertEquals("Main St", text(holder, R.id.table_value_txt).getText().toString());
		}
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) common.getItemView()).getOrientation());
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) big.getItemView()).getOrientation());
		// Only the common row fixes its label at 7 ems; on the big row getMaxEms gives -1, meaning
		// no ems limit is set.
		assertEquals(7, text(common, R.id.table_name_txt).getMinEms());
		assertEquals(7, text(common, R.id.table_name_txt).getMaxEms());
		assertEquals(-1, text(big, R.id.table_name_txt).getMaxEms());
	}

	@Test
	public void valueRowShowsValueAloneOnDefaultBackground()
	{
		ItemViewHolder holder = add(new ItemValue("Total 5"));
		assertEquals("Total 5", text(holder, R.id.table_value_txt).getText().toString());
		assertNull(holder.getItemView().findViewById(R.id.table_name_txt));
		assertNotNull(holder.getItemView().getBackground());
	}

	/**
	 * New tag items on each call, so selection state from one flow does not carry into another.
	 */
	private List<Item> tags()
	{
		return Arrays.<Item>asList(new ItemTagText("a"), new ItemTagText("b"), new ItemTagText("c"));
	}

	@Test
	public void tagFlowUsesDefaultMarginsOrItemParams()
	{
		FlowLayout plain = (FlowLayout) add(new ItemTagFlow(tags())).getItemView();
		ItemTagFlow custom = new ItemTagFlow(tags());
		Item.ItemLayoutParams params = custom.getItemParams();
		params.marginLeft = 1;
		params.marginTop = 2;
		params.marginRight = 3;
		params.marginBottom = 4;
		// Margins set on getItemParams before the holder is built are applied to the tags.
		FlowLayout set = (FlowLayout) add(custom).getItemView();
		assertEquals(3, plain.getChildCount());
		assertEquals("b", ((TextView) plain.getChildAt(1)).getText().toString());
		MarginLayoutParams lp = (MarginLayoutParams) plain.getChildAt(2).getLayoutParams();
		// Without item params the tags get margins of 13, 10, 13 and 10 in left, top, right,
		// bottom order.
		assertArrayEquals(new int[] {13, 10, 13, 10}, new int[] {lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
		lp = (MarginLayoutParams) set.getChildAt(0).getLayoutParams();
		assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
	}

	@Test
	public void tagSelectionFollowsActivatedStateAndSingleChoiceKeepsOne()
	{
		List<Item> list = tags();
		ItemTagFlow.ItemViewTagFlow holder = (ItemTagFlow.ItemViewTagFlow) add(new ItemTagFlow(list));
		FlowLayout flow = (FlowLayout) holder.getItemView();
		holder.select(0, true);
		// Multi-choice: tags 0 and 2 end up selected and their views activated; toggling 0 again
		// clears it.
		holder.toggle(2);
		assertEquals(Arrays.asList(list.get(0), list.get(2)), holder.getSelectedList());
		assertTrue(flow.getChildAt(2).isActivated());
		holder.toggle(0);
		assertFalse(flow.getChildAt(0).isActivated());
		holder.selectAll(true);
		assertEquals(list, holder.getSelectedList());
		// In single-choice mode, selecting tag 1 clears the others.
		holder.setSelectMode(true);
		holder.select(1, true);
		assertEquals(Arrays.asList(list.get(1)), holder.getSelectedList());
		assertFalse(flow.getChildAt(0).isActivated());
		// selectAll in single choice leaves one tag, and toggling 2 then empties the list, so the
		// tag kept is the last one.
		holder.selectAll(true);
		assertEquals(1, holder.getSelectedList().size());
		holder.toggle(2);
		assertTrue(holder.getSelectedList().isEmpty());
	}

	@Test
	public void clickOnTagReachesListenerWithThatTag()
	{
		List<Item> list = tags();
		ItemTagFlow.ItemViewTagFlow holder = (ItemTagFlow.ItemViewTagFlow) add(new ItemTagFlow(list));
		final List<Object> clicked = new ArrayList<>();
		// The listener gets the holder for the tapped tag, whose current item is that tag, and its
		// position.
		holder.setOnItemClickListener((itemViewHolder, position) -> {
			clicked.add(itemViewHolder.getCurrItem());
			clicked.add(position);
		});
		((FlowLayout) holder.getItemView()).getChildAt(1).performClick();
		assertEquals(Arrays.asList(list.get(1), 1), clicked);
	}
}
