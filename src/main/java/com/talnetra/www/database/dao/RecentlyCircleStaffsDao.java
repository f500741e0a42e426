/*
 * Maps Staff objects to rows of recently_circle_staffs, with one row per account per circle.
 * Writing stores the circle id, account, nickname, three photo paths and eshortname. Reading fills
 * a new Staff from every one of those columns except circle_id.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Staff;

public class RecentlyCircleStaffsDao extends BaseDao {

	public final static String TABLE_NAME = "recently_circle_staffs";

	public RecentlyCircleStaffsDao(SQLiteDatabase sqlitedb) {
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
		// The key matches on both columns, so the same account in two circles addresses two
		// separate rows.
		return "circle_id=? and "
				+ "login_account=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Anything that is not a Staff, null included, yields null key args.
		if ((obj != null) && (obj instanceof Staff)) {
			Staff sf = (Staff) obj;
			return new String[] { sf.getCircleId(),
					sf.getLoginAccount() };
		} else {
			return null;
		}
	}

	@Override
	protected Object convert(Cursor c) {
		// circle_id is not read back, so this method sets only the six fields below on the
		// returned Staff.
		final Staff staff = new Staff();
		staff.setLoginAccount(c.getString(c
				.getColumnIndex("login_account")));
		staff.setNickName(c.getString(c
				.getColumnIndex("nick_name")));
		staff.setPhotoPath(c.getString(c
				.getColumnIndex("photo_path")));
		staff.setPhotoPathSmall(c.getString(c
				.getColumnIndex("photo_path_small")));
		staff.setPhotoPathBig(c.getString(c
				.getColumnIndex("photo_path_big")));
		staff.setEshortname(c.getString(c
				.getColumnIndex("eshortname")));
		return staff;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof Staff))
			return null;

		final Staff sf = (Staff) obj;
		final ContentValues values = new ContentValues();
		// circle_id is written even though convert(Cursor) skips it, because it is half of the
		// key.
		values.put("circle_id", sf.getCircleId());
		values.put("login_account", sf.getLoginAccount());
		values.put("nick_name", sf.getNickName());
		values.put("photo_path", sf.getPhotoPath());
		values.put("photo_path_small", sf.getPhotoPathSmall());
		values.put("photo_path_big", sf.getPhotoPathBig());
		values.put("eshortname", sf.getEshortname());
		return values;
	}
}
