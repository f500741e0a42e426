/*
 * Maps MbMessage objects to and from rows of the mb_message table and reports a page size of 15 to
 * BaseDao. Both convert methods use the same seven column names, so a column renamed on one side
 * breaks round trips.
 */
package com.talnetra.www.extension.mb2c.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.database.dao.BaseDao;
import com.talnetra.www.extension.mb2c.model.MbMessage;

public class MbMessageDao extends BaseDao {
	public static final int PAGE_SIZE = 15;
	public static final String TABLE_NAME = "mb_message";

	public MbMessageDao(SQLiteDatabase db) {
		super(db);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return PAGE_SIZE;
	}

	@Override
	protected String getPKClause() {
		return "_id=?";
	}

	/**
	 * Always returns "-1" whatever object is given, so the "_id=?" key clause built with it
	 * matches only a row whose _id is -1.
	 */
	@Override
	protected String[] getPKArgs(Object object) {
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor cs) {
		MbMessage mbMessage = new MbMessage();
		// _id and type are read as ints and the other columns as strings.
		mbMessage.setId(cs.getInt(cs.getColumnIndex("_id")));
		mbMessage.setType(cs.getInt(cs.getColumnIndex("type")));
		mbMessage.setSendName(cs.getString(cs.getColumnIndex("sendname")));
		mbMessage.setSendTime(cs.getString(cs.getColumnIndex("sendtime")));
		mbMessage.setLink(cs.getString(cs.getColumnIndex("link")));
		mbMessage.setBody(cs.getString(cs.getColumnIndex("body")));
		mbMessage.setCaption(cs.getString(cs.getColumnIndex("caption")));

		return mbMessage;
	}

	@Override
	protected ContentValues convert(Object object) {
		// Non-MbMessage or null input yields null instead of values.
		ContentValues values = null;
		if (object != null && object instanceof MbMessage) {
			MbMessage bm = (MbMessage) object;
			values = new ContentValues();
			// _id is written from the message's own id, so an insert stores that explicit id.
			values.put("_id", bm.getId());
			values.put("type", bm.getType());
			values.put("sendname", bm.getSendName());
			values.put("sendtime", bm.getSendTime());
			values.put("link", bm.getLink());
			values.put("body", bm.getBody());
			values.put("caption", bm.getCaption());
		}
		return values;
	}

}
