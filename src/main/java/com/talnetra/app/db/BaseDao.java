/*
 * Generic SQLite data access built on one shared SQLiteDatabase. Subclasses supply the table name,
 * primary-key clause and arguments, page size, and the mapping between cursors and entity objects.
 * The base builds deletes, updates, upserts, queries, paging and counts on top of these. Read
 * methods run raw SELECTs made from a cached prefix plus an optional where clause, and map each
 * row through convert(Cursor). Read methods catch SQLException and print it; write methods let it
 * propagate.
 */
package com.talnetra.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.app.util.UUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库基础类
 */
public abstract class BaseDao {

    /**
     * Both SQL prefixes are built here from getTableName(), before any subclass constructor body
     * runs, so an override must not rely on subclass instance fields.
     */
    public BaseDao(SQLiteDatabase db) {
        this.mSQLiteDatabase = db;
        mSqlCount = "select count(1) from " + getTableName();
        mSqlSelect = "select * from " + getTableName();
    }

    protected final SQLiteDatabase mSQLiteDatabase;
    private String mSqlCount;
    private String mSqlSelect;

    protected abstract String getTableName();

    protected abstract int getPageSize();

    protected abstract String getPKClause();

    protected abstract String[] getPKArgs(Object o);

    protected abstract Object convert(Cursor c);

    protected abstract ContentValues convert(Object o);

    public void delete(String where, String[] whereArgs) throws SQLException {
        mSQLiteDatabase.delete(getTableName(), where, whereArgs);
    }

    /**
     * Runs the same where clause once per inner list, each list turned into an argument array; a
     * null or empty outer list deletes nothing.
     */
    public void delete(String where, List<List<String>> listWhereArgs) throws SQLException {
        if (listWhereArgs == null || listWhereArgs.size() == 0) return;
        for (List<String> args : listWhereArgs) {
            String[] arr = new String[args.size()];
            args.toArray(arr);
            delete(where, arr);
        }
    }

    public void update(ContentValues values, String where, String[] whereArgs) throws SQLException {
        mSQLiteDatabase.update(getTableName(), values, where, whereArgs);
    }

    /**
     * Pairs by position: the n-th ContentValues is written with the n-th argument list, so
     * listWhereArgs needs at least as many entries as listValues.
     */
    public void update(List<ContentValues> listValues, String where, List<List<String>> listWhereArgs) throws SQLException {
        if (listValues == null || listValues.size() == 0) return;
        int n = 0;
        for (ContentValues value : listValues) {
            List<String> args = listWhereArgs.get(n);
            String[] arr = new String[args.size()];
            args.toArray(arr);
            update(value, where, arr);
            n++;
        }
    }

    /**
     * Returns without writing when t is null, UUtil.isNull flags the key clause, convert gives
     * null, or the key arguments are null or empty.
     */
    public void update(Object t) throws SQLException {
        if (t == null) return;
        if (UUtil.isNull(getPKClause())) {
            return;
        } else {
            ContentValues values = convert(t);
            if (values == null) return;
            String[] pkArgs = getPKArgs(t);
            if (pkArgs == null || pkArgs.length == 0) {
                return;
            }
            mSQLiteDatabase.update(getTableName(), values, getPKClause(), pkArgs);
        }
    }

    /**
     * Upsert with the same skip rules as update(Object): existing rows are overwritten rather than
     * duplicated.
     */
    public void save(Object t) throws SQLException {
        if (t == null) return;
        if (UUtil.isNull(getPKClause())) {
            return;
        } else {
            ContentValues values = convert(t);
            if (values == null) return;
            String[] pkArgs = getPKArgs(t);
            if (pkArgs == null || pkArgs.length == 0) {
                return;
            }
            int result = mSQLiteDatabase.update(getTableName(), values, getPKClause(), pkArgs);
            // Zero affected rows means no row has this key, so the same values are inserted as a
            // new row.
            if (result == 0)
                mSQLiteDatabase.insert(getTableName(), null, values);
        }
    }

    public void save(List<?> listT) throws SQLException {
        if (listT == null || listT.size() == 0) return;
        for (Object t : listT) {
            save(t);
        }
    }

    /**
     * A non-empty condition gets " where " prepended, so "flag=?" becomes "select * from <table>
     * where flag=?". On SQLException the rows read so far are returned, and the cursor is always
     * closed.
     */
    public List<?> query(String where, String[] whereArgs) {
        List<Object> ts = new ArrayList<Object>();
        Cursor c = null;
        if (UUtil.isNull(where)) {
            where = "";
        } else {
            where = " where " + where;
        }
        try {
            c = mSQLiteDatabase.rawQuery(getSQLSelect() + where, whereArgs);
            if (c.moveToFirst()) {
                do {
                    Object temp = convert(c);
                    ts.add(temp);
                } while (c.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return ts;
    }


    /**
     * Adds two arguments after the caller's: offset getPageSize()*page, then getPageSize(). With
     * page size 20 and page 2 these are "40" and "20", fitting SQLite's "limit ?,?" order, so
     * pages count from 0.
     */
    public List<?> queryPaged(int page, String where, String pageClause, String[] args) {
        List<Object> ts = new ArrayList<Object>();
        Cursor c = null;
        if (UUtil.isNull(where)) {
            where = "";
        } else {
            where = " where " + where;
        }
        if (!UUtil.isNull(pageClause)) {
            if (args == null) {
                args = new String[] {};
            }
            // Arrays.asList is fixed-size, so the arguments are copied into an ArrayList to take
            // the two extra values.
            List<String> listArgs = new ArrayList<String>(Arrays.asList(args));
            where += " " + pageClause;
            listArgs.add(String.valueOf(getPageSize() * page));
            listArgs.add(String.valueOf(getPageSize()));
            args = new String[listArgs.size()];
            listArgs.toArray(args);
        }
        try {
            c = mSQLiteDatabase.rawQuery(getSQLSelect() + where, args);
            if (c.moveToFirst()) {
                do {
                    Object temp = convert(c);
                    ts.add(temp);
                } while (c.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return ts;
    }

    /**
     * Converts only the first matching row; returns null when none match or the query fails.
     */
    public Object querySingle(String where, String[] whereArgs) {
        Object t = null;
        Cursor c = null;
        if (UUtil.isNull(where)) {
            where = "";
        } else {
            where = " where " + where;
        }
        try {
            c = mSQLiteDatabase.rawQuery(getSQLSelect() + where, whereArgs);
            if (c.moveToFirst())
                t = convert(c);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return t;
    }

    public int getCount(String where, String[] whereArgs) {
        int result = 0;
        Cursor c = null;
        if (UUtil.isNull(where)) {
            where = "";
        } else {
            where = " where " + where;
        }
        try {
            c = mSQLiteDatabase.rawQuery(mSqlCount + where, whereArgs);
            if (c.moveToFirst())
                result = c.getInt(0);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return result;
    }

    public int getPageCount(String where, String[] whereArgs) {
        // Dividing as a double lets the remainder round up: 45 rows at 20 per page gives 2.25, so
        // 3 pages.
        return (int) Math.ceil(getCount(where, whereArgs) / (double) getPageSize());
    }

    /**
     * Shared prefix for query, queryPaged and querySingle; getCount uses its own count prefix.
     */
    protected String getSQLSelect() {
        return mSqlSelect;
    }
}
