/*
 * Maps AddFriendMsg objects to and from rows of the add_friend_msg table for the generic BaseDao
 * operations. Only bareid, name and date are written and read, and no key column is copied in
 * either direction.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.AddFriendMsg;

public class AddFriendMsgDao extends BaseDao {

	public static final String TABLE_NAME = "add_friend_msg";
	
	public AddFriendMsgDao(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase);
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
		return "_id=?";
	}

	/**
	 * Returns the same argument for any object, so BaseDao.save first updates rows whose _id is -1
	 * and inserts a new row when that update changes none.
	 */
	@Override
	protected String[] getPKArgs(Object t) {
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor cs) {
		AddFriendMsg addFriendMsg = new AddFriendMsg();
		addFriendMsg.setBareid(cs.getString(cs.getColumnIndex("bareid")));
		addFriendMsg.setName(cs.getString(cs.getColumnIndex("name")));
		addFriendMsg.setDate(cs.getLong(cs.getColumnIndex("date")));
		return addFriendMsg;
	}

	@Override
	protected ContentValues convert(Object t) {
		ContentValues contentValues = null;
		if(t != null && t instanceof AddFriendMsg){
			AddFriendMsg addFriendMsg = (AddFriendMsg) t;
			contentValues = new ContentValues();
			contentValues.put("bareid", addFriendMsg.getBareid());
			contentValues.put("name", addFriendMsg.getName());
			contentValues.put("date", addFriendMsg.getDate());
		}
		return contentValues;
	}

}
