/*
 * Maps Together records to rows of we_together, one row per conv_id. Participant lists are saved
 * through WeTogetherStaffDao on the same database. Reading a row fills only the six scalar fields,
 * since convert(Cursor) does not query participants.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Together;

public class WeTogetherDao extends BaseDao{
	public static final String TABLE_NAME="we_together";
	/**
	 * Built once in the constructor and used only by save.
	 */
	private WeTogetherStaffDao mWeTogetherStaffDao;
	public WeTogetherDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
		mWeTogetherStaffDao=new WeTogetherStaffDao(sqlDB);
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
		return "conv_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		if(obj!=null&&(obj instanceof Together)){
			pkArgs=new String[]{((Together)obj).getConvId()};
		}
		return pkArgs;
	}

	@Override
	protected Object convert(Cursor cursor) {
		Together result=new Together();
		result.setConvId(cursor.getString(cursor.getColumnIndex("conv_id")));
		result.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		result.setWillDate(cursor.getString(cursor.getColumnIndex("will_date")));
		result.setWillDur(cursor.getString(cursor.getColumnIndex("will_dur")));
		result.setWillAddr(cursor.getString(cursor.getColumnIndex("will_addr")));
		result.setTogetherDesc(cursor.getString(cursor.getColumnIndex("together_desc")));
		return result;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues result=null;
		if(obj!=null&&(obj instanceof Together)){
			Together together=(Together)obj;
			result=new ContentValues();
			result.put("conv_id", together.getConvId());
			result.put("title", together.getTitle());
			result.put("will_date", together.getWillDate());
			result.put("will_dur",together.getWillDur());
			result.put("will_addr", together.getWillAddr());
			result.put("together_desc", together.getTogetherDesc());
		}
		return result;
	}
	
	@Override
	public void save(Object obj) throws SQLException {
		// Writes the together row first, then hands the list from getTogetherStaffs to
		// WeTogetherStaffDao.save. A non-null argument must be a Together, or the cast after
		// super.save throws ClassCastException. A null argument does nothing.
		if(obj!=null){
			super.save(obj);
			Together together=(Together)obj;
			mWeTogetherStaffDao.save(together.getTogetherStaffs());
		}
	}

}
