/*
 * Generic SQLite access to one table, driven by hooks that subclasses supply: table name, page
 * size, key clause, key arguments and the two row/object conversions. Writes turn objects into
 * ContentValues through convert(Object). Reads append an optional where clause to a cached select
 * string and map each cursor row back with convert(Cursor). Query methods log SQLException instead
 * of throwing and close their cursor in finally.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseDao {
	protected final SQLiteDatabase mSQLiteDatabase;

	/**
	 * 获得表名
	 * @return 返回需要操作表的表明（不带任何约束）
	 */
	protected abstract String getTableName();
	/**
	 * 获得分页查询时分页的页面大小
	 * @return
	 */
	protected abstract int getPageSize();
	/**
	 * 根据主键生成约束条件的Where语句
	 * @return
	 */
	protected abstract String getPKClause();
	/**
	 * 根据传入的OBJ实例生成相对的主键约束参数
	 * @param t
	 * @return
	 */
	protected abstract String[] getPKArgs(Object t);
	/**
	 * 将查询结果对象封装为JAVA对象
	 * @param cs
	 * @return
	 */
	protected abstract Object convert(Cursor cs);
	/**
	 * 将传递的JAVA对象转换为数据库对象
	 * @param t
	 * @return
	 */
	protected abstract ContentValues convert(Object t);
	
	/**
	 * getTableName() runs here in the superclass constructor, before subclass fields are assigned,
	 * so an override must not depend on instance fields. The name is fixed into both cached SQL
	 * strings.
	 */
	public BaseDao(SQLiteDatabase sQLiteDatabase) {
		mSQLiteDatabase = sQLiteDatabase;
		mSqlCount = "select count(1) from " + getTableName();
		mSqlSelect =  "select * from " + getTableName();
	}
	
	public void delete(String where,String[] whereArgs) throws SQLException {
		mSQLiteDatabase.delete(getTableName(), where, whereArgs);
	}
	
	/**
	 * Runs the same where clause once per argument list, so "_id=?" with [["3"],["7"]] issues two
	 * deletes. A null or empty batch does nothing.
	 */
	public void delete(String where,List<List<String>> batchWhereArgs) throws SQLException {
		if(batchWhereArgs == null || batchWhereArgs.size() == 0) return;
		for (List<String> whereArgs : batchWhereArgs) {
			String[] arr = new String[whereArgs.size()];
			whereArgs.toArray(arr);
			delete(where, arr);
		}
	}
	
	public void update(ContentValues cv,String where,String[] whereArgs) throws SQLException {
		mSQLiteDatabase.update(getTableName(), cv, where, whereArgs);
	}
	
	/**
	 * Pairs the n-th ContentValues with the n-th argument list by position, so batchWhereArgs must
	 * be non-null and hold at least as many entries as cv.
	 */
	public void update(List<ContentValues> cv,String where,List<List<String>> batchWhereArgs) throws SQLException {
		if(cv == null || cv.size() == 0) return;
		int count = 0;
		for (ContentValues contentValues : cv) {
			List<String> whereArgs = batchWhereArgs.get(count);
			String[] arr = new String[whereArgs.size()];
			whereArgs.toArray(arr);
			update(contentValues, where, arr);
			count++;
		}
	}
	
	/**
	 * Updates by the subclass key clause and never inserts. It returns silently when the object is
	 * null, the key clause is empty, convert rejects the object or no key arguments come back.
	 */
	public void update(Object obj) throws SQLException {
		if(obj == null) return;
		if(Utils.stringIsNull(getPKClause())) return;
		ContentValues contentValues = convert(obj);
		if(contentValues == null) return;
		String[] whereArgs = getPKArgs(obj);
		if(whereArgs == null || whereArgs.length == 0) return;
		mSQLiteDatabase.update(getTableName(), contentValues, getPKClause(), whereArgs);
	}
	
	public void save(Object obj) throws SQLException {
		if(obj == null) return;
		if(Utils.stringIsNull(getPKClause())) return;
		ContentValues contentValues = convert(obj);
		if(contentValues == null) return;
		String[] whereArgs = getPKArgs(obj);
		if(whereArgs == null || whereArgs.length == 0) return;
		// update returns the number of changed rows; only when that is zero is the same
		// ContentValues inserted, giving an upsert keyed on getPKClause().
		int ret = mSQLiteDatabase.update(getTableName(), contentValues, getPKClause(), whereArgs);
		if(ret == 0){
			mSQLiteDatabase.insert(getTableName(), null, contentValues);
		}
	}
	
	public void save(List<?> list) throws SQLException {
		if(list == null || list.size() == 0) return;
		for (Object obj : list) {
			save(obj);
		}
	}
	
	private String mSqlCount;//select count(1) from tablename
	private String mSqlSelect;//select * from tablename

	/**
	 * query, queryPaged and querySingle build on this string, so an override changes their base
	 * SQL; getCount uses the count string directly.
	 */
	protected String getSQLSelect() {
		return mSqlSelect;
	}

	public List<?> query(String selection, String[] selectionArgs) {
		List<Object> list = new ArrayList<Object>();
		String tmpSelection = Utils.stringIsNull(selection) ? "" : (" where " + selection) ;
		Cursor cs = null;
		try{
			cs = mSQLiteDatabase.rawQuery(getSQLSelect()+tmpSelection, selectionArgs);
			if(cs.moveToFirst()){
				do {
					list.add(convert(cs));
				} while (cs.moveToNext());
			}
		}catch(SQLException e){
			// A failing query is only logged, and the rows converted before the failure, possibly
			// none, are still returned.
			e.printStackTrace();
		}finally{
			if(cs != null) cs.close();
		}
		return list;
	}
	
	public List<?> queryPaged(int pageIndex,String selection, String pagedSelection,String[] selectionArgs) {
		List<Object> list = new ArrayList<Object>();
		String tmpSelection = Utils.stringIsNull(selection) ? "" : (" where " + selection) ;
		Cursor cs = null;
		try{
			// pagedSelection is appended after the where clause and must end with two
			// placeholders. They receive first the offset pageIndex*pageSize and then pageSize:
			// with a page size of 15 and pageIndex 2 the added arguments are "30" and "15", so
			// pages count from zero.
			if(!Utils.stringIsNull(pagedSelection)){
				if(selectionArgs == null) selectionArgs = new String[0];
				List<String> sArgs = new ArrayList<String>(Arrays.asList(selectionArgs));
				tmpSelection += (" "+pagedSelection);
				sArgs.add(String.valueOf(getPageSize() * pageIndex));//offset = pageIndex * size
				sArgs.add(String.valueOf(getPageSize()));
				selectionArgs = new String[sArgs.size()];
				sArgs.toArray(selectionArgs);
			}
			cs = mSQLiteDatabase.rawQuery(getSQLSelect()+tmpSelection, selectionArgs);
			if(cs.moveToFirst()){
				do {
					list.add(convert(cs));
				} while (cs.moveToNext());
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(cs != null) cs.close();
		}
		return list;
	}
	
	public int getPageCount(String selection,String[] selectionArgs){
		// Divides as double so the ceiling counts a partial page: 31 rows with a page size of 15
		// give 2.07, rounded up to 3.
		return (int)Math.ceil(getCount(selection, selectionArgs)/(double)getPageSize());
	}

	public Object querySingle(String selection,String[] selectionArgs) {
		Cursor cs = null;
		Object retObj = null;
		String tmpSelection = Utils.stringIsNull(selection) ? "" : (" where " + selection) ;
		try{
			cs = mSQLiteDatabase.rawQuery(getSQLSelect()+tmpSelection, selectionArgs);
			// Only the first row is converted; null is returned when nothing matches or the query
			// fails.
			if(cs.moveToFirst()){
				retObj = convert(cs);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(cs != null) cs.close();
		}
		return retObj;
	}
	
	public int getCount(String selection, String[] selectionArgs) {
		Cursor cs = null;
		int ret = 0;
		String tmpSelection = Utils.stringIsNull(selection) ? "" : (" where " + selection) ;
		try{
			// Uses the cached count string, not getSQLSelect(), and returns 0 when no row comes
			// back or the query fails.
			cs = mSQLiteDatabase.rawQuery(mSqlCount+tmpSelection, selectionArgs);
			if(cs.moveToFirst()){
				ret = cs.getInt(0);
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(cs != null) cs.close();
		}
		return ret;
	}
}
