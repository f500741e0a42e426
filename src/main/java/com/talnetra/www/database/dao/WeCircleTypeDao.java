/*
 * Maps circle_type rows to CircleType objects and back, keyed by the id column, by filling in the
 * table name, key clause and conversions BaseDao needs. Each conversion reads or writes only the
 * three columns id, parent_id and type_name.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.CircleType;

public class WeCircleTypeDao extends BaseDao {

	public static final String TABLE_NAME = "circle_type";
	
	public WeCircleTypeDao(SQLiteDatabase db) {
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
		return "id=?";
	}

	@Override
	protected String[] getPKArgs(Object dto) {
		// Null and non-CircleType objects give no key arguments instead of failing on the cast.
		if(dto == null || !(dto instanceof CircleType)){
			return null;
		}
		return new String[]{((CircleType)dto).getId()};
	}

	@Override
	protected Object convert(Cursor cs) {
		CircleType ct = new CircleType();
		ct.setId(cs.getString(cs.getColumnIndex("id")));
		ct.setParentId(cs.getString(cs.getColumnIndex("parent_id")));
		ct.setTypeName(cs.getString(cs.getColumnIndex("type_name")));
		return ct;
	}

	@Override
	protected ContentValues convert(Object dto) {
		// Same guard as getPKArgs: anything but a CircleType converts to null values.
		if(dto == null || !(dto instanceof CircleType)){
			return null;
		}
		CircleType c = (CircleType) dto;
		ContentValues values = new ContentValues();
		values.put("id", c.getId());
		values.put("type_name", c.getTypeName());
		values.put("parent_id", c.getParentId());
		return values;
	}

	
	
}
