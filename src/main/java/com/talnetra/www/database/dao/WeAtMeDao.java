/*
 * Stores bare conversation ids in the we_atme table for BaseDao, so the stored object is a plain
 * String rather than a model class. Each row has one column, conv_id, which is also its key, and
 * both the key arguments and the row values come from that same String.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 提到我的: the ids of the conversations that mention the user and are not read yet.
 */
public class WeAtMeDao extends BaseDao {

	public final static String TABLE_NAME = "we_atme";

	public WeAtMeDao(SQLiteDatabase sqlitedb) {
		super(sqlitedb);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return 0;
	}

	@Override
	protected String getPKClause() {
		return "conv_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Anything but a String, null included, gives null arguments.
		return (obj instanceof String) ? new String[] { (String) obj } : null;
	}

	@Override
	protected Object convert(Cursor c) {
		// Rows read back as plain Strings, the same type convert(Object) accepts.
		return c.getString(c.getColumnIndex("conv_id"));
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (!(obj instanceof String))
			return null;
		ContentValues values = new ContentValues();
		values.put("conv_id", (String) obj);
		return values;
	}
}
