/*
 * Maps Sinterface objects to tb_sinterface rows with flag, guid and jsoncontent columns, using
 * flag as the key for update and save.
 */
package com.talnetra.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.app.vo.dbvo.Sinterface;

public class SinterfaceDao extends BaseDao {

    public SinterfaceDao(SQLiteDatabase db) {
        super(db);
    }

    public static final String TABLE_NAME = "tb_sinterface";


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
        return "flag=?";
    }

    @Override
    protected String[] getPKArgs(Object o) {
        // Non-Sinterface input gives null, which makes the base update and save skip the write.
        return o != null && o instanceof Sinterface ? new String[] {
                ((Sinterface) o).getFlag()
        } : null;
    }

    @Override
    protected Object convert(Cursor c) {
        Sinterface sinterface = new Sinterface();
        // Columns are looked up by name, so the base select must include all three.
        sinterface.setFlag(c.getString(c.getColumnIndex("flag")));
        sinterface.setGuid(c.getString(c.getColumnIndex("guid")));
        sinterface.setJsoncontent(c.getString(c.getColumnIndex("jsoncontent")));
        return sinterface;
    }

    @Override
    protected ContentValues convert(Object o) {
        ContentValues values = null;
        // Returns null for anything but a Sinterface, so nothing is written.
        if (o != null && o instanceof Sinterface) {
            Sinterface sinterface = (Sinterface) o;
            values = new ContentValues();
            values.put("flag", sinterface.getFlag());
            values.put("guid", sinterface.getGuid());
            values.put("jsoncontent", sinterface.getJsoncontent());
        }
        return values;
    }
}
