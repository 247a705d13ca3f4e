/*
 * Converts one field type from cursor values or strings and to column values, and names its column
 * type.
 */
package com.lidroid.xutils.db.converter2;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite2.ColumnDbType;

public interface ColumnConverter<T> {
	T getFieldValue(final Cursor cursor, int index);

	T getFieldValue(final String fieldStringValue);

	Object fieldValue2ColumnValue(T fieldValue);

	ColumnDbType getColumnDbType();
}
