/*
 * Checks how the boolean and char column converters read a cursor column, parse a string, and turn
 * a field value into a column value.
 */
package com.lidroid.xutils.db.converter2;

import static org.junit.Assert.*;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnConverterTest {
	/**
	 * A one-row, four-column cursor already moved to its row, so the converters can read by column
	 * index at once.
	 */
	private static MatrixCursor row(Object... values) {
		MatrixCursor cursor = new MatrixCursor(new String[]{"a", "b", "c", "d"});
		cursor.addRow(values);
		cursor.moveToFirst();
		return cursor;
	}

	@Test
	public void booleanIsTrueOnlyForOneOrTrue() {
		BooleanColumnConverter c = new BooleanColumnConverter();
		MatrixCursor cursor = row(1, 2, 0, null);
		assertArrayEquals(new Boolean[]{true, false, false, null},
				new Boolean[]{c.getFieldValue(cursor, 0), c.getFieldValue(cursor, 1), c.getFieldValue(cursor, 2), c.getFieldValue(cursor, 3)});
		assertArrayEquals(new Boolean[]{true, false, false, true, false, null},
				new Boolean[]{c.getFieldValue("1"), c.getFieldValue("0"), c.getFieldValue("t"), c.getFieldValue("TRUE"), c.getFieldValue("yes"), c.getFieldValue("")});
		assertArrayEquals(new Object[]{1, 0, null},
				new Object[]{c.fieldValue2ColumnValue(true), c.fieldValue2ColumnValue(false), c.fieldValue2ColumnValue(null)});
	}

	@Test
	public void charIsStoredAsItsCode() {
		CharColumnConverter c = new CharColumnConverter();
		// 65536 + 66 = 65602 reads back as 'B' (66), so the code keeps only its low 16 bits. A
		// string gives its first char ("ab" gives 'a'), and an empty string gives null.
		MatrixCursor cursor = row(65, 65536 + 66, null, null);
		assertArrayEquals(new Character[]{'A', 'B', null, 'a', null},
				new Character[]{c.getFieldValue(cursor, 0), c.getFieldValue(cursor, 1), c.getFieldValue(cursor, 2), c.getFieldValue("ab"), c.getFieldValue("")});
		assertArrayEquals(new Object[]{65, null}, new Object[]{c.fieldValue2ColumnValue('A'), c.fieldValue2ColumnValue(null)});
	}
}
