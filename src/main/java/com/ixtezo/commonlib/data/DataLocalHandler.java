/*
 * Saves LocalData records into a KJDB database, either inserting or updating each one. A record
 * whose upload status is below 1 is first given the not-uploaded status 9.
 */
package com.ixtezo.commonlib.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.database.utils.ClassUtils;

public class DataLocalHandler {

	public static int UnUpload_StatusMobile = 9;

	public static int TempSave_StatusMobile = 8;

	public static int Delete_ModifyType = 9;
	/**
	 * Saves every record, and returns false when any single save failed.
	 */
	public static boolean saveOrUpdate(List<LocalData> datas, Context context) {
		boolean isAllSaved = true;
		for (LocalData data : datas) {
			// The non-short-circuit &= still calls saveOrUpdate for every record after a failure,
			// so one bad record does not stop the rest.
			isAllSaved &= saveOrUpdate(data, context);
		}
		return isAllSaved;
	}

	public static boolean saveOrUpdate(LocalData data, Context context) {
		try {
			// Only unset or non-positive statuses are replaced; 8, 9 or any other positive value
			// is kept.
			if (data.getUploadStatusLocal() < 1) {
				data.setUploadStatusLocal(UnUpload_StatusMobile);
			}
			saveOrUpdateData(data, context);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	private static void saveOrUpdateData(LocalData data, Context context) {
		KJDB kjdb = KJDB.create(context);
		// An empty id always means insert; otherwise KJDB is looked up by primary key, and update
		// is chosen only when a row already exists.
		if (TextUtils.isEmpty(data.getId())) {
			kjdb.save(data);
		} else {
			Object object = kjdb.findById(ClassUtils.getPrimaryKeyValue(data),
					data.getClass());
			if (object == null) {
				kjdb.save(data);
			} else {
				kjdb.update(data);
			}
		}
	}
}
