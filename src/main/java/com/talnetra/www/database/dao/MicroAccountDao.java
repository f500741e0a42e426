/*
 * Maps MicroAccount objects to rows of micro_account and back, keyed by id. convert(Object) writes
 * twenty-four columns and convert(Cursor) reads the same twenty-four, so an account round-trips
 * with every field. Column names in both methods must match each other and the table, because a
 * name missing from the cursor makes getColumnIndex return -1 and the read fails.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.MicroAccount;

/**
 * MicroAccount实体类的dao实现类
 * 
 */
public class MicroAccountDao extends BaseDao {

	public final static String TABLE_NAME = "micro_account";

	public MicroAccountDao(SQLiteDatabase db) {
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
		// The key is the id alone, so two rows with the same bareid but different ids are separate
		// accounts.
		return "id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Objects of any other type get no key, the same null result that convert(Object) returns
		// for them.
		if (obj != null && obj instanceof MicroAccount) {
			return new String[] { ((MicroAccount) obj).getId() };
		}
		return null;
	}

	@Override
	protected Object convert(Cursor cs) {
		MicroAccount ma = new MicroAccount();
		ma.setId(cs.getString(cs.getColumnIndex("id")));
		ma.setAccount(cs.getString(cs.getColumnIndex("account")));
		ma.setActName(cs.getString(cs.getColumnIndex("act_name")));
		ma.setBareid(cs.getString(cs.getColumnIndex("bareid")));
		ma.setImState(cs.getString(cs.getColumnIndex("im_state")));
		ma.setImResource(cs.getString(cs.getColumnIndex("im_resource")));
		ma.setImPriority(cs.getString(cs.getColumnIndex("im_priority")));
		ma.setActType(cs.getString(cs.getColumnIndex("act_type")));
		ma.setMicroUse(cs.getString(cs.getColumnIndex("micro_use")));
		ma.setLogoPath(cs.getString(cs.getColumnIndex("logo_path")));
		ma.setLogoPathBig(cs.getString(cs.getColumnIndex("logo_path_big")));
		ma.setLogoPathSmall(cs.getString(cs.getColumnIndex("logo_path_small")));
		ma.setIntroduction(cs.getString(cs.getColumnIndex("introduction")));
		ma.setEno(cs.getString(cs.getColumnIndex("eno")));
		ma.setPushLimit(cs.getString(cs.getColumnIndex("push_limit")));
		ma.setConcernApproval(cs.getString(cs.getColumnIndex("concern_approval")));
		ma.setLevel(cs.getString(cs.getColumnIndex("level")));
		// fans_count is the only field read as an int. Every other field, including level and
		// isatten, comes back as a string.
		ma.setFansCount(cs.getInt(cs.getColumnIndex("fans_count")));
		ma.setWindowTemplate(cs.getString(cs.getColumnIndex("window_template")));
		ma.setSalutatory(cs.getString(cs.getColumnIndex("salutatory")));
		ma.setSendStatus(cs.getString(cs.getColumnIndex("send_status")));
		ma.setEname(cs.getString(cs.getColumnIndex("ename")));
		ma.setEshortName(cs.getString(cs.getColumnIndex("eshortname")));
		ma.setIsAtten(cs.getString(cs.getColumnIndex("isatten")));
		return ma;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if (obj != null && obj instanceof MicroAccount) {
			MicroAccount ma = (MicroAccount) obj;
			ContentValues cv = new ContentValues();
			// Each key here matches the column read for the same field in convert(Cursor).
			// Renaming one side without the other breaks the round trip.
			cv.put("id", ma.getId());
			cv.put("account", ma.getAccount());
			cv.put("act_name", ma.getActName());
			cv.put("bareid", ma.getBareid());
			cv.put("im_state", ma.getImState());
			cv.put("im_resource", ma.getImResource());
			cv.put("im_priority", ma.getImPriority());
			cv.put("act_type", ma.getActType());
			cv.put("micro_use", ma.getMicroUse());
			cv.put("logo_path", ma.getLogoPath());
			cv.put("logo_path_big", ma.getLogoPathBig());
			cv.put("logo_path_small", ma.getLogoPathSmall());
			cv.put("introduction", ma.getIntroduction());
			cv.put("eno", ma.getEno());
			cv.put("push_limit", ma.getPushLimit());
			cv.put("concern_approval", ma.getConcernApproval());
			cv.put("level", ma.getLevel());
			cv.put("fans_count", ma.getFansCount());
			cv.put("window_template", ma.getWindowTemplate());
			cv.put("salutatory", ma.getSalutatory());
			cv.put("send_status", ma.getSendStatus());
			cv.put("ename", ma.getEname());
			cv.put("eshortname",ma.getEshortName());
			cv.put("isatten",ma.getIsAtten());
			return cv;
		}
		return null;
	}

}
