/*
 * Keeps item-to-version pairs in the versions table. There is no key clause and convert(Object)
 * yields null, so writes go through the overridden save(List), which upserts by item. Reading maps
 * a row to its version string.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.database.SQLiteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本号dao
 * 
 */
public class VersionDao extends BaseDao {

	public final static String TABLE_NAME = "versions";
	
	public VersionDao(SQLiteDatabase sqlitedb) {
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
		return null;
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		return null;
	}

	@Override
	protected Object convert(Cursor c) {
		return c.getString(c.getColumnIndex("version"));
	}

	@Override
	protected ContentValues convert(Object obj) {
		return null;
	}

	@Override
	public void save(final List<?> list) throws SQLException {
		if (list == null || list.size() == 0){
			return;
		}
		// The list must hold the item at index 0 and the version at index 1, the order saveVersion
		// builds. A one-element list throws at data.get(1).
		final List<String> data = (List<String>) list;
		final ContentValues values = new ContentValues(2);
        values.put("item", data.get(0));
        values.put("version", data.get(1));

        // 先按item修改
        int result = mSQLiteDatabase.update(TABLE_NAME, values, "item=?", new String[]{data.get(0)});
        // A row is inserted only when no row with this item was updated, so repeated saves of one
        // item through here change its version in place.
        if (result == 0) // 没有修改到记录
            mSQLiteDatabase.insert(TABLE_NAME, null, values); //插入
	}
	
	public static String getVersion(SQLiteManager sqlitemanager, String item) {
		Object version = sqlitemanager.querySingle(VersionDao.class, "item=?", new String[]{item});
		// A null result becomes "", so callers get an empty string rather than null; otherwise the
		// value's toString is returned.
		return version == null ? "" : version.toString();
	}
	
	public static void saveVersion(SQLiteManager sqlitemanager, String item, String version){
		// Order matters: item first, version second, as save(List) reads them.
		List<String> save = new ArrayList<String>();
		save.add(item);
		save.add(version);
		sqlitemanager.save(VersionDao.class, save);
	}
}
