/*
 * Persists the buttons attached to validation messages in im_valid_buttons. Each row records the
 * owning message id, label, order and a receiver, stored as its runtime class name plus its JSON.
 * convert(Cursor) hands both back to setReceiver together. ValidMessageDao links buttons to
 * messages through valid_id.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.ValidButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidButtonDao extends BaseDao{
	public final static String TABLE_NAME = "im_valid_buttons";
	
	public ValidButtonDao(SQLiteDatabase sqlitedb) {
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
		return "_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Every input, null included, yields the same single argument "-1" for _id=?.
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor c) {
		final ValidButton bt = new ValidButton();
		
		// _id comes only from the database row; convert(Object) never writes it.
		bt.setId(c.getLong(c.getColumnIndex("_id")));
		bt.setValidId(c.getString(c.getColumnIndex("valid_id")));
		bt.setReceiver(c.getString(c.getColumnIndex("receiver_class_name")), c.getString(c.getColumnIndex("receiver_json")));
		bt.setLabel(c.getString(c.getColumnIndex("label")));
		bt.setOrder(c.getInt(c.getColumnIndex("btn_order")));
		
		return bt;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (obj == null || !(obj instanceof ValidButton))
			return null;
		
		final ValidButton bt = (ValidButton) obj;
		final ContentValues values = new ContentValues();
		values.put("valid_id", bt.getValidId());
		// Stores the receiver's runtime class name rather than a declared type, so a subclass is
		// recorded under its own name.
		values.put("receiver_class_name", bt.getReceiver().getClass().getName());
		values.put("label", bt.getLabel());
		values.put("btn_order", bt.getOrder());
		try {
			values.put("receiver_json", bt.getReceiver().toJson());
		} catch (JSONException e) {
			// If serialization fails, the column gets an empty JSON object instead of being left
			// out.
			values.put("receiver_json", new JSONObject().toString());
		}
		
		return values;
	}

}
