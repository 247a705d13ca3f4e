/*
 * Saves Record beans through DataLocalHandler into the KJDB database and reads them back, showing
 * that an unseen id is inserted, a stored id is updated in place, and records with an empty id are
 * each inserted as new rows. The list overload handles an update and an insert in one call.
 */
package com.ixtezo.commonlib.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.KJDB;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLocalHandlerTest {
	/**
	 * Minimal LocalData bean whose id, name and status fields become table columns, as the raw SQL
	 * count below relies on.
	 */
	public static class Record implements LocalData {
		String id;
		String name;
		int modifyType;
		int uploadStatusLocal;

		public Record() {
		}

		Record(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getModifyType() { return modifyType; }
		public void setModifyType(int modifyType) { this.modifyType = modifyType; }
		public int getUploadStatusLocal() { return uploadStatusLocal; }
		public void setUploadStatusLocal(int status) { uploadStatusLocal = status; }
		public String getId() { return id; }
		public void setId(String id) { this.id = id; }
	}

	@Test
	public void newRecordsAreInsertedAndKnownIdsUpdated() {
		Context ctx = RuntimeEnvironment.getApplication();
		KJDB db = KJDB.create(ctx);
		Record a = new Record("1", "a");
		assertTrue(DataLocalHandler.saveOrUpdate(a, ctx));
		assertEquals(9, db.findById("1", Record.class).uploadStatusLocal);

		a.name = "b";
		// The record is flagged TempSave_StatusMobile before the second save; afterwards the
		// stored status reads 8, not the 9 it got on first insert.
		a.uploadStatusLocal = DataLocalHandler.TempSave_StatusMobile;
		DataLocalHandler.saveOrUpdate(Arrays.<LocalData>asList(a, new Record("2", "c")), ctx);
		Record stored = db.findById("1", Record.class);
		assertEquals("b", stored.name);
		assertEquals(8, stored.uploadStatusLocal);
		assertEquals("c", db.findById("2", Record.class).name);
	}

	@Test
	public void everyEmptyIdRecordIsInserted() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertTrue(DataLocalHandler.saveOrUpdate(new Record("", "Cafe"), ctx));
		assertTrue(DataLocalHandler.saveOrUpdate(new Record("", "Deli"), ctx));
		SQLiteDatabase db = ctx.openOrCreateDatabase("KJLibrary.db", Context.MODE_PRIVATE, null);
		// The table is named after the class's full name with dots turned into underscores;
		// counting rows in SQL shows two distinct rows share the empty id.
		assertEquals(2, DatabaseUtils.queryNumEntries(db,
				"com_ixtezo_commonlib_data_DataLocalHandlerTest_Record", "id='' AND name IN ('Cafe','Deli')"));
		db.close();
	}
}
