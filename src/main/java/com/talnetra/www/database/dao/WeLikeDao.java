/*
 * Maps Like objects to rows of we_like for BaseDao, with one row per staff member per conv_id.
 * WeReplyDao reads these rows with a reply id in conv_id, so likes on replies share this table
 * with likes on conversations.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.sns.Like;

public class WeLikeDao extends BaseDao{
	public static final String TABLE_NAME="we_like";
	public WeLikeDao(SQLiteDatabase sqlDB) {
		super(sqlDB);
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
		// A staff member can hold only one row per conv_id, because the key pairs the conversation
		// with the liking staff.
		return "conv_id=? and like_staff=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pk=null;
		if(obj!=null&&obj instanceof Like){
			Like like=(Like)obj;
			pk=new String[]{like.getConvId(),like.getLikeStaff()};
		}
		return pk;
	}

	@Override
	protected Object convert(Cursor cursor) {
		Like obj=new Like();
		obj.setConvId(cursor.getString(cursor.getColumnIndex("conv_id")));
		obj.setLikeStaff(cursor.getString(cursor.getColumnIndex("like_staff")));
		obj.setLikeStaffNickname(cursor.getString(cursor.getColumnIndex("like_staff_nickname")));
		obj.setLikeDate(cursor.getString(cursor.getColumnIndex("like_date")));
		return obj;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues values=null;
		if(obj!=null&&obj instanceof Like){
			Like like=(Like)obj;
			// A like that is missing either key part gets null instead of values, so both key
			// columns are always present in any values this method builds.
			if(Utils.stringIsNull(like.getLikeStaff())||Utils.stringIsNull(like.getConvId())){
				return null;
			}
			values=new ContentValues();
			values.put("conv_id", like.getConvId());
			values.put("like_staff", like.getLikeStaff());
			values.put("like_staff_nickname", like.getLikeStaffNickname());
			values.put("like_date", like.getLikeDate());
		}
		return values;
	}
	
}
