/*
 * Stores BusinessMessage rows in business_message together with their buttons, handing button rows
 * to an owned BusinessButtonDao on the same database. Saving writes the message and then each
 * button tagged with the message's row id. Loading converts a message row and then queries its
 * buttons by that id. Static helpers count rows and update flag and isquery through a
 * SQLiteManager.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.Date;
import java.util.List;

public class BusinessMessageDao extends BaseDao {

	public static final String TABLE_NAME = "business_message";
	/**
	 * queryPaged uses this as the row count per page, and getPageCount uses it as the divisor.
	 */
	public static final int PAGE_SIZE = 15;
	private BusinessButtonDao mBusinessButtonDao;

	public BusinessMessageDao(SQLiteDatabase db) {
		super(db);
		mBusinessButtonDao = new BusinessButtonDao(db);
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

	@Override
	protected String[] getPKArgs(Object obj) {
		return new String[]{"-1"};
	}

	@Override
	protected Object convert(Cursor cs) {
		BusinessMessage bm = new BusinessMessage();
		bm.setFrom(cs.getString(cs.getColumnIndex("get_from")));
		bm.setCaption(cs.getString(cs.getColumnIndex("caption")));
		bm.setSendername(cs.getString(cs.getColumnIndex("sender_name")));
		bm.setType(cs.getString(cs.getColumnIndex("type")));
		bm.setLink(cs.getString(cs.getColumnIndex("link")));
		bm.setBody(cs.getString(cs.getColumnIndex("body")));
		bm.setFlag(cs.getInt(cs.getColumnIndex("flag")));
		bm.setMsgDate(new Date(cs.getLong(cs.getColumnIndex("msg_date"))));
		// The cursor must contain _id because the button lookup below uses it. Each converted
		// message issues one extra query on business_buttons.
		bm.setId(cs.getLong(cs.getColumnIndex("_id")));
		bm.setOperationFlag(cs.getString(cs.getColumnIndex("operation_flag")));
		// 获取按钮列表信息
		bm.addAllButtons((List<BusinessMessage.Button>)mBusinessButtonDao.query("msg_id=?", new String[]{String.valueOf(bm.getId())}));
		bm.setIsquery(cs.getString(cs.getColumnIndex("isquery")));
		bm.setMessageid(cs.getString(cs.getColumnIndex("message_id")));
		bm.setBusType(cs.getString(cs.getColumnIndex("bus_type")));
		return bm;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues contentValues = null;
		if(obj != null && obj instanceof BusinessMessage){
			BusinessMessage bm = (BusinessMessage) obj;
			contentValues = new ContentValues();
			contentValues.put("caption", bm.getCaption());
			contentValues.put("sender_name", bm.getSendername());
			contentValues.put("type", bm.getType());
			contentValues.put("link", bm.getLink());
			contentValues.put("body", bm.getBody());
			contentValues.put("flag", bm.getFlag());
			// Requires a non-null message date, stored as epoch milliseconds and read back into a
			// Date by convert(Cursor).
			contentValues.put("msg_date", bm.getMsgDate().getTime());
			contentValues.put("operation_flag", bm.getOperationFlag());
			contentValues.put("get_from", bm.getFrom());
			contentValues.put("isquery", bm.getIsquery());
			contentValues.put("message_id", bm.getMessageid());
			contentValues.put("bus_type", bm.getBusType());
		}
		return contentValues;
	}
	
	@Override
	public void save(Object obj) throws SQLException {
		if(obj == null) return;
		if(Utils.stringIsNull(getPKClause())) return;
		// Unlike the base save, objects of another type return early, before the cast below.
		if(!(obj instanceof BusinessMessage)) return;
		ContentValues contentValues = convert(obj);
		if(contentValues == null) return;
		String[] whereArgs = getPKArgs(obj);
		if(whereArgs == null || whereArgs.length == 0) return;
		long ret = mSQLiteDatabase.update(getTableName(), contentValues, getPKClause(), whereArgs);
		// When no row with _id -1 was updated, ret becomes the row id returned by insert. That id
		// is stored on the message and copied into every button's msg_id.
		if(ret == 0){
			ret = mSQLiteDatabase.insert(getTableName(), null, contentValues);
		}
		BusinessMessage bm = ((BusinessMessage)obj);
		bm.setId(ret);
		List<BusinessMessage.Button> btnList = bm.getAllButtons();
		for (BusinessMessage.Button button : btnList) {
			button.setMsgId(ret);
			mBusinessButtonDao.save(button);
		}
	}
	
	@Override
	public void save(List<?> list) {
	}

	public static final String IQEUREY = "1";

	// flag: 0 = unread, 1 = read
	public static int queryUnreadCount(SQLiteManager sqm, String type) {
		// Counts rows of the given type whose flag is 0 through the SQLiteManager, passing this
		// DAO class.
		return sqm.getCount(BusinessMessageDao.class,"flag=? and type=?", new String[] { String.valueOf(0) , type });
	}

	public static void updateUnreadMessage(SQLiteManager sqm, String type) {
		ContentValues cv = new ContentValues();
		cv.put("flag", 1);
		// Marks every unread message of that type as read in one update.
		sqm.update(BusinessMessageDao.class,cv, "flag=? and type=?", new String[] { String.valueOf(0) , type });
	}

	public static void updateQueryMessage(SQLiteManager sqm, String id) {
		ContentValues cv = new ContentValues();
		// Sets isquery to IQEUREY for the single row whose _id matches.
		cv.put("isquery", IQEUREY);
		sqm.update(BusinessMessageDao.class,cv, "_id=?", new String[] { id });
	}
}
