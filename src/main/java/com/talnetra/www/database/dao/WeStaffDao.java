/*
 * Maps StaffFull profiles to and from rows of we_staff, keyed by login_account, for BaseDao. Both
 * convert methods use the same thirty column names, so a new column needs a line in each.
 * WeReplyDao joins this table by login_account to attach authors to replies. WeStaffObjDao reuses
 * the table and this reading code while writing only a subset of the columns.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.sns.StaffFull;

public class WeStaffDao extends BaseDao{
	/**
	 * WeReplyDao's join refers to this table name, so renaming it here changes that query too.
	 */
	public static final String TABLE_NAME="we_staff";
	public WeStaffDao(SQLiteDatabase sqlDB) {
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
		return "login_account=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		String[] pkArgs=null;
		// Only a StaffFull gives key arguments here; WeStaffObjDao overrides this method to accept
		// a Staff.
		if(obj!=null&&(obj instanceof StaffFull)){
			pkArgs=new String[]{
					((StaffFull)obj).getLoginAccount()
			};
		}
		return pkArgs;
	}

	@Override
	protected Object convert(Cursor cursor) {
		StaffFull sf=new StaffFull();
	    sf.setLoginAccount(cursor.getString(cursor.getColumnIndex("login_account")));
	    sf.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
	    sf.setPhotoPath(cursor.getString(cursor.getColumnIndex("photo_path")));
	    sf.setPhotoPathSmall(cursor.getString(cursor.getColumnIndex("photo_path_small")));
	    sf.setPhotoPathBig(cursor.getString(cursor.getColumnIndex("photo_path_big")));
	    sf.setDeptId(cursor.getString(cursor.getColumnIndex("dept_id")));
	    sf.setDeptName(cursor.getString(cursor.getColumnIndex("dept_name")));
	    sf.setEno(cursor.getString(cursor.getColumnIndex("eno")));
	    sf.setEname(cursor.getString(cursor.getColumnIndex("ename")));
	    sf.setEshortname(cursor.getString(cursor.getColumnIndex("eshortname")));
	    sf.setSelfDesc(cursor.getString(cursor.getColumnIndex("self_desc")));
	    sf.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
	    sf.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
	    sf.setSpecialty(cursor.getString(cursor.getColumnIndex("specialty")));
	    sf.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
	    sf.setWorkPhone(cursor.getString(cursor.getColumnIndex("work_phone")));
	    sf.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
	    sf.setTotalPoint(cursor.getString(cursor.getColumnIndex("total_point")));
	    sf.setRegisterDate(cursor.getString(cursor.getColumnIndex("register_date")));
	    sf.setActiveDate(cursor.getString(cursor.getColumnIndex("active_date")));
	    sf.setAttenStaffNum(cursor.getString(cursor.getColumnIndex("attenstaff_num")));
	    sf.setFansNum(cursor.getString(cursor.getColumnIndex("fans_num")));
	    sf.setPublishNum(cursor.getString(cursor.getColumnIndex("publish_num")));
	    sf.setFafaJid(cursor.getString(cursor.getColumnIndex("fafa_jid")));
	    sf.setSexId(cursor.getString(cursor.getColumnIndex("sex_id")));
	    sf.setAuthLevel(cursor.getString(cursor.getColumnIndex("auth_level")));
	    sf.setMicroUse(cursor.getString(cursor.getColumnIndex("micro_use")));
	    sf.setMobileIsBind(cursor.getString(cursor.getColumnIndex("mobile_is_bind")));
	    sf.setOpenId(cursor.getString(cursor.getColumnIndex("open_id")));
	    sf.setLdapUid(cursor.getString(cursor.getColumnIndex("ladp_uid")));
		return sf;
	}

	@Override
	protected ContentValues convert(Object obj) {
		ContentValues vals=null;
		if(obj!=null&&(obj instanceof StaffFull)){
			StaffFull sf=(StaffFull)obj;
			// Every profile column is put, so fields left null on the object are stored as null
			// and overwrite whatever the row held before.
			vals=new ContentValues();
			vals.put("login_account", sf.getLoginAccount());
			vals.put("nick_name", sf.getNickName());
			vals.put("photo_path", sf.getPhotoPath());
			vals.put("photo_path_small", sf.getPhotoPathSmall());
			vals.put("photo_path_big", sf.getPhotoPathBig());
			vals.put("dept_id", sf.getDeptId());
			vals.put("dept_name", sf.getDeptName());
			vals.put("eno", sf.getEno());
			vals.put("ename", sf.getEname());
			vals.put("eshortname", sf.getEshortname());
			vals.put("self_desc", sf.getSelfDesc());
			vals.put("duty", sf.getDuty());
			vals.put("birthday", sf.getBirthday());
			vals.put("specialty", sf.getSpecialty());
			vals.put("hobby", sf.getHobby());
			vals.put("work_phone", sf.getWorkPhone());
			vals.put("mobile", sf.getMobile());
			vals.put("total_point", sf.getTotalPoint());
			vals.put("register_date", sf.getRegisterDate());
			vals.put("active_date", sf.getActiveDate());
			vals.put("attenstaff_num", sf.getAttenStaffNum());
			vals.put("fans_num", sf.getFansNum());
			vals.put("publish_num", sf.getPublishNum());
			vals.put("fafa_jid", sf.getFafaJid());
			vals.put("sex_id", sf.getSexId());
			vals.put("auth_level", sf.getAuthLevel());
			vals.put("micro_use", sf.getMicroUse());
			vals.put("mobile_is_bind", sf.getMobileIsBind());
			vals.put("open_id", sf.getOpenId());
			vals.put("ladp_uid", sf.getLdapUid());
		}
		return vals;
	}

}
