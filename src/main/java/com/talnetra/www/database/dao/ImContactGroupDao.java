/*
 * Keeps the names of contact groups in im_friendgroups, one row per group name. The name is both
 * the only stored column and the key, so a ContactGroup read back carries nothing but its name.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.ContactGroup;

public class ImContactGroupDao extends BaseDao {
	
	public final static String TABLE_NAME = "im_friendgroups";

	public ImContactGroupDao(SQLiteDatabase db) {
		super(db);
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
		return "groupname=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Objects that are not ContactGroup get no key arguments.
		if(obj != null && obj instanceof ContactGroup)
			return new String[]{((ContactGroup) obj).getGroupName()};
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		ContactGroup cg = new ContactGroup(cs.getString(cs.getColumnIndex("groupname")));
		return cg;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if(obj != null && obj instanceof ContactGroup){
			ContactGroup cg = ((ContactGroup) obj);
			ContentValues cv = new ContentValues();
			cv.put("groupname", cg.getGroupName());
			return cv;
		}
		return null;
	}

}
