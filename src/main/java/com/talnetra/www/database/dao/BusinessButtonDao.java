/*
 * Maps BusinessMessage.Button objects to and from business_buttons rows, each linked to its
 * message through msg_id. BusinessMessageDao saves buttons after setting their message id, and
 * loads them back by querying msg_id.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.xmpp.packet.business.BusinessMessage;

public class BusinessButtonDao extends BaseDao {

	public static final String TABLE_NAME = "business_buttons";

	public BusinessButtonDao(SQLiteDatabase db) {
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
	 * Returns the same argument for any button, so save updates rows whose _id is -1 and otherwise
	 * inserts a new row.
	 */
	@Override
	protected String[] getPKArgs(Object obj) {
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor cs) {
		BusinessMessage.Button bt = new BusinessMessage.Button();
		bt.setText(cs.getString(cs.getColumnIndex("button_text")));
		bt.setCode(cs.getString(cs.getColumnIndex("code")));
		bt.setButtonValue(cs.getString(cs.getColumnIndex("button_value")));
		bt.setLink(cs.getString(cs.getColumnIndex("link")));
		bt.setM(cs.getString(cs.getColumnIndex("m")));
		bt.setBlank(cs.getString(cs.getColumnIndex("blank")));
		bt.setShowremark(cs.getString(cs.getColumnIndex("showremark")));
		bt.setRemarklabel(cs.getString(cs.getColumnIndex("remarklabel")));
		return bt;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues contentValues = null;
		if(obj != null && obj instanceof BusinessMessage.Button){
			BusinessMessage.Button bt = (BusinessMessage.Button) obj;
			contentValues = new ContentValues();
			contentValues.put("button_text", bt.getText());
			contentValues.put("code", bt.getCode());
			contentValues.put("button_value", bt.getButtonValue());
			contentValues.put("link", bt.getLink());
			contentValues.put("m", bt.getM());
			contentValues.put("blank", bt.getBlank());
			contentValues.put("showremark", bt.getShowremark());
			contentValues.put("remarklabel", bt.getRemarklabel());
			// msg_id is written here but not read back by convert(Cursor), so a loaded button
			// carries no message id, and the owning message must set it before save.
			contentValues.put("msg_id", bt.getMsgId());
		}
		return contentValues;
	}

}
