package com.lidroid.xutils.db.sqlite2;

/**
 * The SQL column types that the converters name.
 */
public enum ColumnDbType {
	INTEGER
}
