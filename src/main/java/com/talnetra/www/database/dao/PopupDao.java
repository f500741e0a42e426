/*
 * Stores popups in the popups table, keyed by id together with popup type, and answers count
 * queries. A row keeps a few plain columns beside the whole popup serialized as JSON. Reading a
 * row picks the concrete Popup class from its type column and rebuilds the object from that JSON
 * alone.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.model.popup.Popup;

import java.util.List;

import org.json.JSONException;

public class PopupDao extends BaseDao {
	
	public final static String TABLE_NAME = "popups";
	/**
	 * Adds up num over every row with no filter; getMsgNum runs it.
	 */
	public final static String sSqlSumMsgNum = "select sum(num) from " + TABLE_NAME;
	
	public PopupDao(SQLiteDatabase sqlitedb)
	{
		super(sqlitedb);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected String getPKClause() {
		// Both columns form the key, so one id can be stored once for each popup type.
		return "id=? and type=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if ((obj != null) && (obj instanceof Popup))
			return new String[]{((Popup)obj).getId(), ((Popup)obj).getPopupType()};
		else 
			return null;
	}

	@Override
	protected Object convert(Cursor c) {
		Popup pop = null;
		// The type column chooses the class. When Popup.getClassName yields an empty name, the
		// method returns null and never reads json.
		String className = Popup.getClassName(c.getString(c.getColumnIndex("type")));
		if (!Utils.stringIsNull(className))
			try {
				// Reflection needs an accessible no-argument constructor. pop is assigned before
				// parseJson runs, so if parsing throws, a partly filled instance is still
				// returned.
				pop = (Popup)Class.forName(className).newInstance();
				pop.parseJson(c.getString(c.getColumnIndex("json")));
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return pop;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof Popup))
			return null;
		
		final Popup pi = (Popup)obj;
		
		final ContentValues values = new ContentValues();		
		values.put("id", pi.getId());
		values.put("type", pi.getPopupType());
		values.put("num", pi.getNum());
		values.put("date", pi.getDate());
		values.put("sort_order", pi.getSortOrder());
		values.put("operation_time", pi.getOperationTime());		
		try {			
			// On JSONException the json key is not put, but the other columns are still returned.
			values.put("json", pi.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return values;
	}
	
	public static int getMsgNum(SQLiteManager sqlitemanager){
		int msgNum = 0;
		List<String> listNum = sqlitemanager.rawQuerySingle(sSqlSumMsgNum, null);
		if (listNum != null && listNum.size() > 0) {
			// msgNum stays 0 when the query gives a null or empty list. Otherwise the first value
			// goes through Utils.tryParse with 0 as the fallback.
			msgNum = Utils.tryParse(listNum.get(0), 0);
		}
		return msgNum;
	}
	/**
	 * Returns the first column of the first row as an int, e.g. 5 for a count query that matches
	 * five rows. No rows or an SQLException give 0, and the cursor is closed in every case.
	 */
	public int getMicroCount(String sql, String[] ss) {
		Cursor cursor = null;
		int num = 0;
		try {
			cursor = mSQLiteDatabase.rawQuery(sql, ss);
			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return num;
	}
	/**
	 * Same steps as getMicroCount: first column of the first row, or 0 when there are no rows or
	 * an SQLException is raised.
	 */
	public int getSnsCircleCount(String sql, String[] ss) {
		Cursor cursor = null;
		int num = 0;
		try {
			cursor = mSQLiteDatabase.rawQuery(sql, ss);
			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return num;
	}
}
