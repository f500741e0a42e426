/*
 * Maps TogetherStaff entries to rows of we_together_staff for BaseDao. Each entry holds a staff
 * member's id and name within one conversation. WeTogetherDao.save writes these rows.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.TogetherStaff;

public class WeTogetherStaffDao extends BaseDao{
	public static final String TABLE_NAME="we_together_staff";
	public WeTogetherStaffDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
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
		// With this composite key, a staff id appears at most once per conv_id, but one person can
		// still be listed in many conversations.
		return "conv_id=? and staff_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		// Input that is not a TogetherStaff, including null, gives null key arguments.
		// convert(Object) likewise returns null for such input.
		if(obj!=null&&(obj instanceof TogetherStaff)){
			TogetherStaff ts=(TogetherStaff)obj;
			pkArgs=new String[]{ts.getConvId(),ts.getStaffId()};
		}
		return pkArgs;
	}

	@Override
	protected Object convert(Cursor cursor) {
		TogetherStaff result=new TogetherStaff();
		result.setConvId(cursor.getString(cursor.getColumnIndex("conv_id")));
		result.setStaffId(cursor.getString(cursor.getColumnIndex("staff_id")));
		result.setStaffName(cursor.getString(cursor.getColumnIndex("staff_name")));
		return result;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues result=null;
		if(obj!=null&&(obj instanceof TogetherStaff)){
			TogetherStaff togetherStaff=(TogetherStaff)obj;
			result=new ContentValues();
			result.put("conv_id", togetherStaff.getConvId());
			result.put("staff_id", togetherStaff.getStaffId());
			result.put("staff_name", togetherStaff.getStaffName());
		}
		return result;
	}

}
