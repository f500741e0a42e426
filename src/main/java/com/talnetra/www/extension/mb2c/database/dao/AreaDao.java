/*
 * Holds the row mapping shared by the province, city and county tables, and subclasses supply only
 * the table name. convert(Cursor) builds a RegionFilter from a row, and convert(Object) writes one
 * back using the same column names. Rows are keyed by area_id, and the page size reported to
 * BaseDao is 0.
 */
package com.talnetra.www.extension.mb2c.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.database.dao.BaseDao;
import com.talnetra.www.extension.mb2c.model.RegionFilter;

public abstract class AreaDao extends BaseDao{
	public AreaDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected int getPageSize() {
		return 0;
	}

	@Override
	protected String getPKClause() {
		return "area_id=?";
	}

	/**
	 * Returns the region id as the single argument for "area_id=?"; any object that is not a
	 * RegionFilter gives null.
	 */
	@Override
	protected String[] getPKArgs(Object object) {
		if (object!=null && object instanceof RegionFilter) {
			return new String[] { String.valueOf(((RegionFilter) object).getId()) };
		} else {
			return null;
		}
	}

	@Override
	protected Object convert(Cursor cs) {
		RegionFilter regionFilter=new RegionFilter();
		// area_id is read as a string and parsed to int, so a null or non-numeric value in that
		// column throws NumberFormatException.
		regionFilter.setId(Integer.parseInt(cs.getString(cs.getColumnIndex("area_id"))));
		regionFilter.setCode(cs.getString(cs.getColumnIndex("area_code")));
		regionFilter.setName(cs.getString(cs.getColumnIndex("area_name")));
		regionFilter.setParentID(cs.getString(cs.getColumnIndex("area_parent_id")));
		regionFilter.setRegionLevel(cs.getString(cs.getColumnIndex("region_level")));
		regionFilter.setApplicationCode(cs.getString(cs.getColumnIndex("application_code")));
		regionFilter.setRemark(cs.getString(cs.getColumnIndex("remark")));
		regionFilter.setIsValid(cs.getString(cs.getColumnIndex("is_valid")));
		regionFilter.setCreateDate(cs.getString(cs.getColumnIndex("create_date")));
		regionFilter.setCreateUser(cs.getString(cs.getColumnIndex("create_user")));
		regionFilter.setLastModifiedDate(cs.getString(cs.getColumnIndex("last_modified_date")));
		regionFilter.setLastModifiedUser(cs.getString(cs.getColumnIndex("last_modified_user")));

		return regionFilter;
	}

	@Override
	protected ContentValues convert(Object object) {
		ContentValues values = null;
		// Returns null instead of values for null or non-RegionFilter objects.
		if (object != null && object instanceof RegionFilter) {
			RegionFilter rf=(RegionFilter)object;
			values = new ContentValues();
			// The id is stored in string form, matching the argument that getPKArgs builds for key
			// lookups.
			values.put("area_id", String.valueOf(rf.getId()));
			values.put("area_code",rf.getCode());
			values.put("area_name",rf.getName());
			values.put("area_parent_id",rf.getParentID());
			values.put("region_level",rf.getRegionLevel());
			values.put("application_code",rf.getApplicationCode());
			values.put("remark",rf.getRemark());
			values.put("is_valid",rf.getIsValid());
			values.put("create_date",rf.getCreateDate());
			values.put("create_user",rf.getCreateUser());
			values.put("last_modified_date",rf.getLastModifiedDate());
			values.put("last_modified_user",rf.getLastModifiedUser());
		}
		return values;
	}

}
