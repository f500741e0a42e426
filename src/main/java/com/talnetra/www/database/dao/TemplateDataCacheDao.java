/*
 * Caches template data per app. Each row holds the content for one data id under one appid, plus
 * the time it was read. A TemplateDataCache round-trips field for field.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.myapp.TemplateDataCache;

public class TemplateDataCacheDao extends BaseDao {
	
	public final static String TABLE_NAME = "template_data_cache";
	
	
	public TemplateDataCacheDao(SQLiteDatabase sqlitedb) {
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
		// The key is the pair, so the same data id can be cached separately for different apps.
		return "appid=? and data_id=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Null or any other type gives null instead of key args.
		return  (obj != null) && (obj instanceof TemplateDataCache) ?
				new String[]{((TemplateDataCache)obj).getAppid(),((TemplateDataCache)obj).getDataId()}: null;
	}

	@Override
	protected Object convert(Cursor c) {
		final TemplateDataCache res = new TemplateDataCache();
		res.setAppid(c.getString(c.getColumnIndex("appid")));
		res.setDataId(c.getString(c.getColumnIndex("data_id")));
		res.setDataContent(c.getString(c.getColumnIndex("data_content")));
		// read_time is read with getLong, unlike the text columns above.
		res.setReadTime(c.getLong(c.getColumnIndex("read_time")));
		return res;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof TemplateDataCache))
			return null;
		
		final TemplateDataCache tdc = (TemplateDataCache) obj;
		final ContentValues values = new ContentValues();
		values.put("appid", tdc.getAppid());
		values.put("data_id", tdc.getDataId());
		values.put("data_content", tdc.getDataContent());
		values.put("read_time", tdc.getReadTime());
		
		return values;
	}

}
