/*
 * Maps Boolean fields to INTEGER columns stored as 1 or 0, with null kept as SQL NULL.
 */
package com.lidroid.xutils.db.converter2;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite2.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
	@Override
	public Boolean getFieldValue(Cursor cursor, int index) {
		return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
	}

	@Override
	public Boolean getFieldValue(final String fieldStringValue) {
		// Single-character strings are true only for "1"; longer ones go through Boolean.valueOf,
		// so "TRUE" is true and "yes" false.
		return TextUtils.isEmpty(fieldStringValue) ? null : (fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue));
	}

	@Override
	public Object fieldValue2ColumnValue(Boolean fieldValue) {
		return fieldValue == null ? null :(fieldValue ? 1 : 0);
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}
}
