/*
 * Records file attachments per conversation in we_attach, keyed by conversation id and attachment
 * id. Attach objects are converted to and from rows column by column. An attachment missing either
 * key id is refused at conversion and produces no values.
 */
package com.talnetra.www.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.sns.Attach;

public class WeAttachDao extends BaseDao {

	public final static String TABLE_NAME = "we_attach";
	
	public WeAttachDao(SQLiteDatabase sqlitedb) {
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
		// The concatenation gives "conv_id=? and attach_id=?". getPKArgs returns its arguments in
		// the same order, conversation first.
		return "conv_id" + "=? and " + "attach_id" + "=?";
	}

	@Override
	protected String[] getPKArgs(Object obj) {
		// Null or a non-Attach object gives null key args.
		if ((obj != null) && (obj instanceof Attach))
			return new String[]{((Attach)obj).getConvId(), ((Attach)obj).getAttachId()};
		else
			return null;
	}

	@Override
	protected Object convert(Cursor c) {
		final Attach attach = new Attach();
		attach.setConvId(c.getString(c.getColumnIndex("conv_id")));
		attach.setAttachId(c.getString(c.getColumnIndex("attach_id")));
		attach.setFileName(c.getString(c.getColumnIndex("file_name")));
		attach.setFileExt(c.getString(c.getColumnIndex("file_ext")));
		attach.setUpByStaff(c.getString(c.getColumnIndex("up_by_staff")));
		// up_date is kept as text in both directions.
		attach.setUpDate(c.getString(c.getColumnIndex("up_date")));
		return attach;
	}

	@Override
	protected ContentValues convert(Object obj) {
		if ((obj == null) || !(obj instanceof Attach))
			return null;
		
		final Attach attach = (Attach) obj;
		// An empty conversation or attachment id makes this return null, so no values are built
		// for a row that could not be addressed by its key.
		if (Utils.stringIsNull(attach.getAttachId()) || Utils.stringIsNull(attach.getConvId()))
			return null;
		
		final ContentValues values = new ContentValues();
		values.put("conv_id", attach.getConvId());
		values.put("attach_id", attach.getAttachId());
		values.put("file_name", attach.getFileName());
		values.put("file_ext", attach.getFileExt());
		values.put("up_by_staff", attach.getUpByStaff());
		values.put("up_date", attach.getUpDate());
		return values;
	}

}
