/*
 * Stores validation messages in im_valid_message keyed by guid, and keeps their buttons in step
 * through an owned ValidButtonDao. Message rows hold guid, title, content, send time in epoch
 * milliseconds, a flag and an add-friend flag. Buttons never go into this row; the overridden save
 * writes them, stamping each with the message guid. Reading a message runs a second query to
 * attach its buttons. Static helpers change the flag column through SQLiteManager.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;

import java.util.Date;
import java.util.List;

public class ValidMessageDao extends BaseDao {
	public final static String TABLE_NAME = "im_valid_message";

	/**
	 * Created in the constructor on the same SQLiteDatabase, so button reads and writes use this
	 * DAO's database handle.
	 */
	private ValidButtonDao vButtonDao = null;

	public ValidMessageDao(SQLiteDatabase sqlitedb) {
		super(sqlitedb);
		vButtonDao = new ValidButtonDao(sqlitedb);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getPageSize() {
		return 15;
	}

	@Override
	protected String getPKClause() {
		return "guid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		return (obj != null) && (obj instanceof ValidMessage) ? new String[] { ((ValidMessage) obj)
				.getGuid() } : null;
	}

	@Override
	protected Object convert(Cursor c) {
		final ValidMessage vm = new ValidMessage();

		vm.setGuid(c.getString(c.getColumnIndex("guid")));
		vm.setTitle(c.getString(c.getColumnIndex("title")));
		vm.setContent(c.getString(c.getColumnIndex("content")));
		// send_date holds Date.getTime() milliseconds, so it is rebuilt with new Date(long).
		vm.setSendDate(new Date(
				c.getLong(c.getColumnIndex("send_date"))));
		vm.setFlag(c.getLong(c.getColumnIndex("flag")));
		// One extra query per message. The order clause is appended to the selection, so buttons
		// whose valid_id equals this guid come back highest btn_order first.
		vm.setVaildButtons((List) vButtonDao.query("valid_id=? order by "
				+ "btn_order" + " desc",
				new String[] { vm.getGuid() }));
		vm.setAddFriendFlag(c.getInt(c.getColumnIndex("add_friend_flag")));

		return vm;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (obj == null || !(obj instanceof ValidMessage))
			return null;

		final ValidMessage vm = (ValidMessage) obj;
		final ContentValues values = new ContentValues();

		values.put("guid", vm.getGuid());
		values.put("title", vm.getTitle());
		values.put("content", vm.getContent());
		// Buttons are not part of the row; save syncs them separately.
		values.put("send_date", vm.getSendDate().getTime());
		values.put("flag", vm.getFlag());
		values.put("add_friend_flag", vm.getAddFriendFlag());
		return values;
	}

	@Override
	public void save(Object obj) throws SQLException {
		// Returns silently for null, for a non-ValidMessage, or when the key clause is empty.
		if (obj == null || Utils.stringIsNull(getPKClause())
				|| !(obj instanceof ValidMessage))
			return;

		final ContentValues values = convert(obj);
		if (values == null)
			return;

		final String[] pkArgs = getPKArgs(obj);
		if (pkArgs == null || pkArgs.length == 0)
			return;

		// Update by guid first. Zero changed rows means no message with that guid existed, so it
		// is inserted instead. Saving the same guid again updates rather than adding a second row.
		long updateId = mSQLiteDatabase.update(getTableName(), values,
				getPKClause(), pkArgs);
		if (updateId == 0)
			mSQLiteDatabase.insert(getTableName(), null, values);

		// 用来同步按钮
		final ValidMessage vm = (ValidMessage) obj;
		// Each button is given the message guid as valid_id before being saved, which is the value
		// convert(Cursor) later queries by.
		final List<ValidButton> bts = vm.getVaildButtons();
		ValidMessage vMsg = null;
		final int size = bts.size();
		for (int i = 0; i < size; i++) {
			vMsg = (ValidMessage) obj;
			vMsg.getVaildButtons().get(i).setValidId(vMsg.getGuid());
			vButtonDao.save(vMsg.getVaildButtons().get(i));
		}

	}

	// 将未读验证消息标记为已读
	public static void updateUnreadMessage(SQLiteManager sqlitemanager) {
		ContentValues cv = new ContentValues();
		// Moves every row with flag 0 to flag 1 in one update.
		cv.put("flag", 1);
		sqlitemanager.update(ValidMessageDao.class, cv,
				"flag" + "=?", new String[] { String.valueOf(0) });
	}
	
	// 更新验证消息已处理
	public static void updateUnOperationMessage(SQLiteManager sqlitemanager, String guid) {
		ContentValues cv = new ContentValues();
		// Sets flag to 2 on rows with the given guid.
		cv.put("flag", 2);
		sqlitemanager.update(ValidMessageDao.class, cv,
				"guid" + "=?", new String[] { guid });
	}

	// 更新验证消息详情的状态
	public static void updateUnOperationDetailMessage(SQLiteManager sqlitemanager, String guid, long flag){
		ContentValues cv = new ContentValues();
		// Writes any caller-supplied flag value for the guid, unlike the two fixed-value helpers
		// above.
		cv.put("flag", flag);
		sqlitemanager.update(ValidMessageDao.class, cv,
				"guid" + "=?", new String[] { guid });
	}
}
