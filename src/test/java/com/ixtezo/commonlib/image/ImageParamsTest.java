/*
 * Checks how ImageParams picks the download URL: a suffix goes before the extension for the first
 * size limit at least the average of the width and height, and the original URL is used when no
 * limit is large enough.
 */
package com.ixtezo.commonlib.image;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ImageParamsTest {
	private static final int AUTO = ImageParams.Size_Auto_Flag;

	/**
	 * Sets URL, size and index in that order, then reads the chosen URL.
	 */
	private static String url(ImageParams p, String url, int w, int h, int index) {
		p.downUrl = url;
		p.setImageSize(w, h, null);
		p.setSizeIndex(index);
		return p.getDownUrl();
	}

	private static String url(String url, int w, int h, int index) {
		return url(new ImageParams(new String[] {"_s", "_m"}, new int[] {100, 300}), url, w, h, index);
	}

	@Test
	public void suffixIsFirstLimitCoveringTheAverageSide() {
		// 120 x 80 averages exactly 100 and fits the 100 limit; one more pixel of width pushes it
		// past, so _m is used; 400 x 300 averages 350, past both.
		assertEquals("h/a_s.png", url("h/a.png", 120, 80, AUTO));
		assertEquals("h/a_m.png", url("h/a.png", 121, 80, AUTO));
		assertEquals("h/a.png", url("h/a.png", 400, 300, AUTO));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void resourceLimitsAreDipConvertedToPx() {
		// 100 and 200 dip are 200 and 400 px at xhdpi
		ImageParams p = new ImageParams(RuntimeEnvironment.getApplication());
		assertEquals("h/a_small.png", url(p, "h/a.png", 200, 200, AUTO));
		assertEquals("h/a_middle.png", url(p.newImageParams(), "h/a.png", 201, 200, AUTO));
	}

	@Test
	public void smallAndNoPictureUrlsKeptAndIndexPastSuffixesGivesOriginal() {
		assertEquals("h/a_small.png", url("h/a_small.png", 500, 500, AUTO));
		assertEquals("h/no_picture.png", url("h/no_picture.png", 10, 10, AUTO));
		assertEquals("h/a_m.png", url("h/a.png", 10, 10, 1));
		// An explicit index picks that suffix; index 2 is past both suffixes, giving the original.
		assertEquals("h/a.png", url("h/a.png", 10, 10, 2));
	}

	@Test
	public void pathUrlAndOriginalChecks() {
		ImageParams p = new ImageParams(new String[] {"_s"}, new int[] {100});
		p.photoPath = "/sd/a.jpg";
		assertTrue(p.isLoadFromPath() && !p.isLoadFromUrl());
		assertFalse(p.isDownOriginal());
		p.setImageSize(400, 300, null);
		// 400 x 300 is past the only limit, so the original is downloaded; with no size set it is
		// not.
		assertTrue(p.isDownOriginal());
	}
}
