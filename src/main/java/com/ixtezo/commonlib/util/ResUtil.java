/*
 * Looks up resource IDs by name, either with Resources.getIdentifier in the context's package or
 * by reflection on this library's R.id and R.drawable fields, and loads drawables. A name that is
 * not found yields 0 or null, not an exception.
 */
package com.ixtezo.commonlib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixtezo.commonlib.R;

public class ResUtil {
	
	public static int getLayoutId(Context context, String fieldStr) {
		return context.getResources().getIdentifier(fieldStr, "layout", context.getPackageName());
	}

	public static int getViewId(Context context, String fieldStr) {
		return context.getResources().getIdentifier(fieldStr, "id", context.getPackageName());
	}
	
	public static int getViewId(String fieldStr) {
		int viewId = 0;
		try {
			// The fields are static, so the Object passed to getInt is ignored; a missing name
			// throws NoSuchFieldException, which is caught, and 0 is returned.
			viewId = R.id.class.getField(fieldStr).getInt(new Object());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewId;
	}

	public static int getDrawableId(String fieldStr) {
		int drawableID = 0;
		try {
			drawableID = R.drawable.class.getField(fieldStr).getInt(new Object());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawableID;
	}

	public static int getDrawableId(Context context, String fieldStr, int defDrawableId) {
		int drawableID = context.getResources().getIdentifier(fieldStr, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no resource has that name, so 0 is the marker for falling
		// back to defDrawableId.
		return drawableID != 0 ? drawableID : defDrawableId;
	}

	public static int getDrawableId(Context context, String fieldStr) {
		return getDrawableId(context, fieldStr, 0);
	}

	public static Drawable getDrawable(Context context, int drawableID) {
		// 0 is what both lookup styles return for a missing name, so it maps to null without
		// touching Resources.
		if (drawableID == 0)
			return null;
		Drawable drawable = null;
		try {
			drawable = context.getResources().getDrawable(drawableID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	public static Drawable getDrawable(Context context, String drawableFieldStr) {
		// The name is looked up by reflection on the library's R.drawable, not in the context's
		// package.
		return getDrawable(context, getDrawableId(drawableFieldStr));
	}
}
