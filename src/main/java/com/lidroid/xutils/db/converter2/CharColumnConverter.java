/*
 * Stores Character fields as their integer code in an INTEGER column, with null mapping to SQL
 * NULL.
 */
package com.lidroid.xutils.db.converter2;

import android.database.Cursor;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite2.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {
	@Override
	public Character getFieldValue(final Cursor cursor, int index) {
		return cursor.isNull(index) ? null : (char)(cursor.getInt(index));
	}

	@Override
	public Character getFieldValue(final String fieldStringValue) {
		// Only the first character is kept, so "ab" gives 'a'; null or "" give null.
		return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
	}

	@Override
	public Object fieldValue2ColumnValue(Character fieldValue) {
		// For example, 'A' is stored as 65.
		return fieldValue == null ? null : (int)(fieldValue);
	}

	@Override
	public ColumnDbType getColumnDbType() {
		return ColumnDbType.INTEGER;
	}
}
