/*
 * Writes ConversationCopy objects into the same we_conv table that WeConvDao uses, keyed by
 * conv_id, through the shared BaseDao machinery. After the copy's own row is saved, its creator,
 * likes and attachments are handed to their own DAOs built on the same database. WeConvDao uses
 * this DAO to save the copy nested inside a conversation, so the copied post gets its own row.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.ConversationCopy;

public class WeConvCopyDao extends BaseDao {
	
	public static final String TABLE_NAME = "we_conv";
	
	/**
	 * Child DAOs on the same database that save the copy's creator, likes and attachments after
	 * the copy's own row.
	 */
	private WeStaffObjDao mWeStaffObjDao;
	private WeLikeDao mWeLikeDao;
	private WeAttachDao mWeAttachDao;

	public WeConvCopyDao(SQLiteDatabase db) {
		super(db);
		mWeStaffObjDao = new WeStaffObjDao(db);
		mWeLikeDao = new WeLikeDao(db);
		mWeAttachDao = new WeAttachDao(db);
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected String getSQLSelect() {
		return null;
	}

	@Override
	protected int getPageSize() {
		return 0;
	}

	@Override
	protected String getPKClause() {
		return "conv_id=?";
	}

	@Override
	protected String[] getPKArgs(Object dto) {
		if(dto == null || !(dto instanceof Conversation)){
			return null;
		}
		return new String[]{((Conversation)dto).getConvId()};
	}

	@Override
	protected Object convert(Cursor cs) {
		return null;
	}

	@Override
	protected ContentValues convert(Object dto) {
		ContentValues values = null ;
		
		// Only ConversationCopy instances produce values; any other object gives null. The columns
		// are a subset of those WeConvDao writes.
		if(dto != null && dto instanceof ConversationCopy){
			ConversationCopy c = (ConversationCopy) dto;
			values = new ContentValues();
			values.put("conv_id", c.getConvId());
			values.put("create_staff", c.getCreateStaff());
			values.put("post_date", c.getPostDate());
			values.put("conv_type_id", c.getConvTypeId());
			values.put("conv_content", c.getConvContent());
			values.put("copy_num", c.getCopyNum());
			values.put("reply_num", c.getReplyNum());
			values.put("atten_num", c.getAttenNum());
			values.put("like_num", c.getLikeNum());
			values.put("comefrom", c.getComeFrom());
		}
		return values;
	}
	
	@Override
	public void save(Object dto) throws SQLException {
		if(dto != null){
			// The copy's own row is written first, then its related rows.
			super.save(dto);
			// The cast assumes a ConversationCopy: any other non-null object throws
			// ClassCastException here, after the base save has already run.
			ConversationCopy c = (ConversationCopy) dto;
			mWeStaffObjDao.save(c.getCreateStaffObj());
			mWeLikeDao.save(c.getLikes());
			mWeAttachDao.save(c.getAttachs());
		}
	}
}
