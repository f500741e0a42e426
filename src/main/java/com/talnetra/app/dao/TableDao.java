/*
 * Provides generic SQLite storage for one table. Subclasses supply the table name, row parsing,
 * column mapping and a key where clause with its arguments, and this class builds the SQL and runs
 * save, delete and the queries from them. The select and count statements are built once in the
 * constructor by calling getTableName, so a subclass must return its name without relying on its
 * own fields, which are not yet set at that point. Queries read whole rows, optionally filtered,
 * and turn each row into an object through parseCursor.
 */
package com.talnetra.app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.app.util.UUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class TableDao {

	protected final SQLiteDatabase db;
	private String countSql;
	private String selectSql;// 查询所有
	public TableDao(SQLiteDatabase db) {
		this.db = db;
		this.countSql = "select count(1) from " + getTableName();
		this.selectSql = "select * from " + getTableName();
	}

	/**
	 * 从游标当前行解析对象
	 */
	protected abstract Object parseCursor(Cursor c);

	/**
	 * SELECT SQL
	 */
	protected String getSelectSql() {
		return selectSql;
	}

	/** 表名称 */
	protected abstract String getTableName();

	protected abstract ContentValues toContentValues(Object obj);

	protected abstract String getWhereClause();

	protected abstract String[] getWhereArgs(Object obj);

	public void save(Object obj) {
		if (obj == null || UUtil.isEmptyOrNull(getWhereClause())) return;
		ContentValues val = toContentValues(obj);
		if (val == null) return;
		String[] keys = getWhereArgs(obj);
		if (keys == null || keys.length == 0) return;
		// Update by key first; when no row matches, update returns 0 and the values are inserted
		// instead, so saving the same key twice updates rather than duplicates.
		if (db.update(getTableName(), val, getWhereClause(), keys) == 0) {// update
			db.insert(getTableName(), null, val);// insert
		}
	}

	public void delete(String queryClause, String[] whereArgs) {
		db.delete(getTableName(), queryClause, whereArgs);
	}

	public List<?> queryList(String filter, String[] filterArgs) {
		List<?> list = new ArrayList<Object>();
		// An empty or null filter selects the whole table; a filter of flag=? gives select * from
		// the table where flag=?.
		String whereClause = UUtil.isEmptyOrNull(filter) ? "" : (" where " + filter);
		Cursor c = null;
		try {
			c = db.rawQuery(getSelectSql() + whereClause, filterArgs);
			if (c.moveToFirst()) {
				do {
					Object item = parseCursor(c);
					((List<Object>) list).add(item);
				} while (c.moveToNext());
			}
		} catch (SQLException err) {
			// A SQLException is printed and the rows parsed before it are still returned.
			err.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return list;
	}

	public Object queryOne(String filter, String[] values) {
		Object model = null;
		String whereClause = UUtil.isEmptyOrNull(filter) ? "" : (" where " + filter);
		Cursor c = null;
		try {
			c = db.rawQuery(getSelectSql() + whereClause, values);
			if (c.moveToFirst()) {
				// Only the first row is parsed; null is returned when nothing matches or the query
				// throws a SQLException.
				model = parseCursor(c);
			}
		} catch (SQLException err) {
			err.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return model;
	}
}
