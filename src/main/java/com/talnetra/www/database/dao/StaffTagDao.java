/*
 * Stores staff tags in staff_tag, one row per StafffTag holding its id, owning account, name,
 * description and date. Each field is converted to and from its column one for one. The key is
 * tag_id alone.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.StafffTag;

public class StaffTagDao extends BaseDao {
	public final static String TABLE_NAME = "staff_tag";

	public StaffTagDao(SQLiteDatabase sqlitedb) {
		super(sqlitedb);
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
		// login_account is not part of the key, so two tags with the same tag_id address one row
		// whatever their accounts.
		return "tag_id=? ";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Input that is null or not a StafffTag gives null key args.
		if ((obj != null) && (obj instanceof StafffTag)) {
			StafffTag sf = (StafffTag) obj;
			return new String[] { sf.getTagId() };
		} else {
			return null;
		}
	}

	@Override
	protected Object convert(Cursor c) {
		final StafffTag result = new StafffTag();
		result.setTagId(c.getString(c.getColumnIndex("tag_id")));
		result.setLoginAccount(c.getString(c.getColumnIndex("login_account")));
		result.setTagName(c.getString(c.getColumnIndex("tag_name")));
		result.setTagDesc(c.getString(c.getColumnIndex("tag_desc")));
		// tag_date is kept as text in both directions.
		result.setTagDate(c.getString(c.getColumnIndex("tag_date")));
		return result;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof StafffTag))
			return null;

		final StafffTag st = (StafffTag) obj;
		final ContentValues values = new ContentValues();
		values.put("tag_id", st.getTagId());
		values.put("login_account", st.getLoginAccount());
		values.put("tag_name", st.getTagName());
		values.put("tag_desc", st.getTagDesc());
		values.put("tag_date", st.getTagDate());
		return values;
	}

}
