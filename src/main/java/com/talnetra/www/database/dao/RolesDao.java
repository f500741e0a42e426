/*
 * Keeps role codes as a one-column table. Each row is just a role_code string, which serves both
 * as the stored object and as its own key.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 角色dao
 * 
 */
public class RolesDao extends BaseDao {

	public final static String TABLE_NAME = "roles";

	public RolesDao(SQLiteDatabase sqlitedb) {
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
		return "role_code=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// The object itself is the key value, e.g. "admin" becomes the single argument for
		// role_code=?.
		if ((obj != null) && (obj instanceof String)) {
			String roleCode = (String) obj;
			return new String[] { roleCode };
		} else {
			return null;
		}
	}

	@Override
	protected Object convert(Cursor c) {
		// Returns a plain String, not a model object, mirroring what convert(Object) accepts.
		return c.getString(c.getColumnIndex("role_code"));
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof String))
			return null;

		final ContentValues values = new ContentValues();
		String roleCode = (String) obj;
		values.put("role_code", roleCode);
		return values;
	}

}
