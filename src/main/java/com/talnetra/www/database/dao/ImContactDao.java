/*
 * Persists roster contacts in im_contact and reads them back joined with we_staff for display
 * details. Reads use the custom select, which supplies nick_name, eshortname and self_desc from
 * the staff table. Writes store only the im_contact columns, including the contact's own c_name.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.PinYinConverterUtil;
import com.talnetra.www.model.Contact;

public class ImContactDao extends BaseDao {
	
	public final static String TABLE_NAME = "im_contact";
	
	/**
	 * nick_name falls back to c_name when no we_staff row matches or when its nick_name is NULL.
	 * The left join keeps contacts that have no staff row.
	 */
	private String mSqlSelect = new StringBuilder()
					.append("select bareid,groupname,status,both,case when nick_name is null then c_name else nick_name end as nick_name,eshortname,self_desc from ")
					.append(TABLE_NAME)
					.append(" a left join ")
					.append("we_staff")/*注意left join的前后顺序*/
					.append(" b on ")
					.append("a.bareid=b.fafa_jid")
					.toString();

	public ImContactDao(SQLiteDatabase db) {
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
		return "bareid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		if(obj != null && obj instanceof Contact)
			return new String[]{((Contact)obj).getBareAddr()};
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		Contact c = new Contact(cs.getString(cs.getColumnIndex("bareid")));
		// The boolean written by convert(Object) is stored by SQLite as 1 or 0, so only 1 reads
		// back as true.
		c.setBoth("1".equals(cs.getString(cs.getColumnIndex("both"))));
		c.setChName(cs.getString(cs.getColumnIndex("nick_name")));
		c.setEname(cs.getString(cs.getColumnIndex("eshortname")));
		c.setGroupName(cs.getString(cs.getColumnIndex("groupname")));
		c.setSignature(cs.getString(cs.getColumnIndex("self_desc")));
		c.setStatusType(cs.getInt(cs.getColumnIndex("status")));
		c.setPropertyChanged(false);
		// The pinyin is taken from the resolved display name, so it follows the staff nick name
		// when one exists and c_name otherwise.
		c.setPinYin(PinYinConverterUtil.getPin(c.getChName(),true));
		return c;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if(obj != null && obj instanceof Contact){
			Contact c = (Contact) obj;
			ContentValues cv = new ContentValues();
			cv.put("bareid", c.getBareAddr());
			cv.put("groupname", c.getGroupName());
			cv.put("status", c.getStatusType());
			cv.put("both", c.isBoth());
			cv.put("c_name", c.getChName());
			return cv;
		}
		return null;
	}

	@Override
	protected String getSQLSelect() {
		return mSqlSelect;
	}

	
}
