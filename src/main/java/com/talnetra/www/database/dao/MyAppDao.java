/*
 * Gives BaseDao what it needs for the my_app table: the table name, the key clause with its
 * argument, and the mapping between a MyApp and a row. Rows are matched on the appid column, so
 * lookups, updates and deletes go by a MyApp's app id. The seven columns written by
 * convert(Object) are the same seven that convert(Cursor) reads back.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.model.myapp.MyApp;

/**
 * 我的应用dao: the user's apps, keyed by app id.
 */
public class MyAppDao extends BaseDao {

	public final static String TABLE_NAME = "my_app";

	public MyAppDao(SQLiteDatabase sqlitedb) {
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
		return "appid=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Any object that is not a MyApp yields null key arguments, the same way convert(Object)
		// yields null values for it.
		return (obj instanceof MyApp) ? new String[] { ((MyApp) obj).getAppId() } : null;
	}

	@Override
	protected Object convert(Cursor c) {
		MyApp app = new MyApp();
		// getColumnIndex gives -1 for a column the cursor lacks, and getString(-1) then fails, so
		// the query must select all seven columns.
		app.setAppId(c.getString(c.getColumnIndex("appid")));
		app.setAppName(c.getString(c.getColumnIndex("appname")));
		app.setAppDesc(c.getString(c.getColumnIndex("appdesc")));
		app.setLogo(c.getString(c.getColumnIndex("logo")));
		app.setVersion(c.getString(c.getColumnIndex("version")));
		app.setIsbind(c.getString(c.getColumnIndex("isbind")));
		app.setJid(c.getString(c.getColumnIndex("jid")));
		return app;
	}

	@Override
	protected ContentValues convert(Object obj) {
		// A null or foreign object gives null here rather than an empty ContentValues.
		if (!(obj instanceof MyApp))
			return null;
		MyApp app = (MyApp) obj;
		ContentValues values = new ContentValues();
		values.put("appid", app.getAppId());
		values.put("appname", app.getAppName());
		values.put("appdesc", app.getAppDesc());
		values.put("logo", app.getLogo());
		values.put("version", app.getVersion());
		values.put("isbind", app.getIsbind());
		values.put("jid", app.getJid());
		return values;
	}
}
