/*
 * Maps FriendRequestMsg objects to and from friend_request_msg rows, and offers a static helper
 * that changes the stored flag of one request.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.model.FriendRequestMsg;

public class FriendRequestMsgDao extends BaseDao {
	
	public static final String TABLE_NAME = "friend_request_msg";
	
	public FriendRequestMsgDao(SQLiteDatabase db) {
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
		return "_id=?";
	}

	/**
	 * Returns the same argument for any request, so save updates rows whose _id is -1 and
	 * otherwise inserts.
	 */
	@Override
	protected String[] getPKArgs(Object t) {
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor cs) {
		FriendRequestMsg friendRequestMsg = new FriendRequestMsg();
		friendRequestMsg.setId(cs.getString(cs.getColumnIndex("_id")));
		friendRequestMsg.setNickName(cs.getString(cs.getColumnIndex("nick_name")));
		friendRequestMsg.setBareId(cs.getString(cs.getColumnIndex("bare_id")));
		friendRequestMsg.setDate(cs.getLong(cs.getColumnIndex("date")));
		friendRequestMsg.setFlag(cs.getInt(cs.getColumnIndex("flag")));
		return friendRequestMsg;
	}

	@Override
	protected ContentValues convert(Object t) {
		ContentValues contentValues = null;
		if(t != null && t instanceof FriendRequestMsg){
			FriendRequestMsg friendRequestMsg = (FriendRequestMsg) t;
			contentValues = new ContentValues();
			// Unlike AddFriendMsgDao, the object's own id is written into _id, so an insert uses
			// that id and a later convert(Cursor) reads it back as a string.
			contentValues.put("_id", friendRequestMsg.getId());
			contentValues.put("nick_name", friendRequestMsg.getNickName());
			contentValues.put("bare_id", friendRequestMsg.getBareId());
			contentValues.put("date", friendRequestMsg.getDate());
			contentValues.put("flag", friendRequestMsg.getFlag());
		}
		return contentValues;
	}
	
	/**
	 * 更新好友请求操作状态
	 * @param sqm
	 * @param id
	 * @param flag
	 */
	public static void updateOperteFlag(SQLiteManager sqm, String id, long flag) {
		// Updates only the row whose _id equals the given id, replacing its flag with the long
		// value passed in and leaving the other columns as they are.
		ContentValues cv = new ContentValues();
		cv.put("flag", flag);
		sqm.update(FriendRequestMsgDao.class, cv, "_id=?", new String[] { id });
	}
}
