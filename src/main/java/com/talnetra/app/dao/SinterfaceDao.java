/*
 * Maps Sinterface objects to and from rows of the tb_sinterface table so the inherited TableDao
 * save and query methods can store them, with the flag column acting as the row key.
 */
package com.talnetra.app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.app.vo.dbvo.Sinterface;

public class SinterfaceDao extends TableDao {
	public SinterfaceDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected Object parseCursor(Cursor c) {
		Sinterface sif = new Sinterface();
		// Columns are looked up by name, so the cursor must come from a query whose result
		// includes flag, guid and jsoncontent, as the inherited select * does.
		sif.setFlag(c.getString(c.getColumnIndex("flag")));
		sif.setGuid(c.getString(c.getColumnIndex("guid")));
		sif.setJsoncontent(c.getString(c.getColumnIndex("jsoncontent")));
		return sif;
	}

	@Override
	protected String getTableName() {
		return "tb_sinterface";
	}

	@Override
	protected ContentValues toContentValues(Object obj) {
		ContentValues contentValues = null;
		// Returns null for anything other than a Sinterface, which makes save return without
		// writing.
		if (obj != null && (obj instanceof Sinterface)) {
			Sinterface sif = (Sinterface) obj;
			contentValues = new ContentValues();
			contentValues.put("flag", sif.getFlag());
			contentValues.put("guid", sif.getGuid());
			contentValues.put("jsoncontent", sif.getJsoncontent());
		}
		return contentValues;
	}

	@Override
	protected String getWhereClause() {
		// Paired with getWhereArgs, so save matches the row whose flag equals the object's flag.
		return "flag=?";
	}

	@Override
	protected String[] getWhereArgs(Object obj) {
		String[] keys = null;
		if (obj != null && (obj instanceof Sinterface)) {
			Sinterface sif = (Sinterface) obj;
			keys = new String[] { sif.getFlag() };
		}
		return keys;
	}
}
