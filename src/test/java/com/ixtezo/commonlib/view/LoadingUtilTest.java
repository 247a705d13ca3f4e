/*
 * Inflates the loading_common layout and drives one LoadingUtil through its states, comparing one
 * comma-joined state string per state.
 */
package com.ixtezo.commonlib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;

import com.ixtezo.commonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LoadingUtilTest {
	private final View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.loading_common, null);

	/**
	 * Joins the visibilities of the root, spinner and image, then the image's drawable resource id
	 * (or - when the image is not visible), then the title and subtitle; 0 is VISIBLE and 8 is
	 * GONE.
	 */
	private String state() {
		ImageView img = (ImageView) v.findViewById(R.id.item_load_img);
		return v.getVisibility() + "," + v.findViewById(R.id.item_loading_anim).getVisibility() + ","
				+ img.getVisibility() + ","
				+ (img.getVisibility() == View.VISIBLE ? shadowOf(img.getDrawable()).getCreatedFromResId() : "-") + ","
				+ ((TextView) v.findViewById(R.id.item_load_text)).getText() + ","
				+ ((TextView) v.findViewById(R.id.item_load_subtext)).getText();
	}

	@Test
	public void eachStateSetsTextsImageAndVisibility() {
		LoadingUtil u = new LoadingUtil(v);
		u.setLoadFail(R.drawable.img_fail_def, "fail", "retry");
		u.setLoadEmpty(R.drawable.load_empty_def, "empty", "none");
		u.showLoading();
		// Loading shows the spinner and the default text "data loading..." with an empty subtitle,
		// and hides the image.
		assertEquals("0,0,8,-,数据加载中...,", state());
		u.showLoadFail();
		assertEquals("0,8,0," + R.drawable.img_fail_def + ",fail,retry", state());
		u.showLoadEmpty();
		assertEquals("0,8,0," + R.drawable.load_empty_def + ",empty,none", state());
		// Finishing hides the whole root view.
		u.showLoadFinish();
		assertEquals(View.GONE, v.getVisibility());
	}
}
