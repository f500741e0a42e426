/*
 * Maps Atten objects to rows of we_staff_atten for BaseDao, storing the login account in atten_id
 * alongside openid.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Atten;

public class WeStaffAttenDao extends BaseDao{
	public static final String TABLE_NAME="we_staff_atten";
	public WeStaffAttenDao(SQLiteDatabase sqlDB) {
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
		return "atten_id=?";
	}
	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		// Key arguments come from a plain String atten id, not from an Atten; an Atten or any
		// other type yields null.
		if(obj!=null&&(obj instanceof String)){
			String attenId=(String)obj;
			pkArgs=new String[]{
					attenId
			};
		}
		return pkArgs;
	}
	@Override
	protected Object convert(Cursor cursor) {
		Atten atten=new Atten();
		// atten_id is read back into loginAccount, mirroring how convert(Object) writes it.
		atten.setLoginAccount(cursor.getString(cursor.getColumnIndex("atten_id")));
		atten.setOpenId(cursor.getString(cursor.getColumnIndex("openid")));
		return atten;
	}
	@Override
	protected ContentValues convert(Object obj) {
		ContentValues values=null;
		if(obj!=null&&obj instanceof Atten){
			values=new ContentValues();
			Atten atten=(Atten)obj;
			values.put("atten_id", atten.getLoginAccount());
			values.put("openid", atten.getOpenId());
		}
		return values;
	}
	
	
}
