/*
 * Opens the app's single SQLite database, builds its schema from SQL kept in an XML resource, and
 * routes data access through DAOs registered by class name. The constructor stores the context,
 * starts one write thread and opens the writable database. That first open can run onCreate or
 * onUpgrade, which read the XML through the stored context. saveAsync and executeAsync post
 * InsertTask and QueryTask to the write thread, so queued writes run one at a time in posting
 * order. queryList and queryOne run on the caller's thread against the same DAO.
 */
package com.talnetra.app.order;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnetra.app.R;
import com.talnetra.app.dao.SinterfaceDao;
import com.talnetra.app.dao.TableDao;
import com.talnetra.app.util.codec.XmlTextDecoder;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper subclass serving as the application's database layer.
 * Uses a dedicated HandlerThread for async writes and maintains a DAO registry.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Volatile so the double-checked test in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile AppDatabase instance = null;
    /**
     * Package-private; InsertTask reaches it to wrap each save in a transaction on this
     * connection.
     */
    SQLiteDatabase writableDb;
    
    /** Background thread handler for serialized write operations */
    private static Handler writeHandler;
    /** Registry mapping class names to their DAO instances */
    private Map<String, TableDao> daoMap;
    /** Application context for resource loading */
    private static Context appContext;

    private AppDatabase(Context context) {
        super(context, "youfan.db", null, 1);
        // Must be set before getWritableDatabase below, since opening can call onCreate or
        // onUpgrade, which load SQL through appContext.
        appContext = context;
        // One thread with its own Looper; every task posted to writeHandler runs there, one after
        // another.
        HandlerThread writeThread = new HandlerThread("DB Write Thread");
        writeThread.start();
        writeHandler = new Handler(writeThread.getLooper());
        writableDb = this.getWritableDatabase();
        daoMap = new HashMap<String, TableDao>();
        // Only SinterfaceDao is registered, keyed by its own class name, so getDao finds it only
        // when given SinterfaceDao.class and returns null for any other class.
        daoMap.put(SinterfaceDao.class.getName(), new SinterfaceDao(writableDb));
    }

    /** Double-checked locking singleton */
    public static AppDatabase getInstance(Context context) {
        // The context from the first call that builds the instance is the one kept; contexts
        // passed later are ignored.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Load SQL statements from the database XML file for a given version tag.
     */
    private static List<String> loadSqlStatements(int configId, String versionTag) {
        // Collects the text of each sql element inside a script element whose ver attribute equals
        // versionTag, e.g. versionTag "2" picks the statements under the script with ver="2". A
        // null versionTag or a configId other than 0 yields an empty list.
        List<String> sqlStatements = new ArrayList<String>();

        if (versionTag != null) {
            XmlResourceParser xml = null;
            if (configId == 0) {
                xml = appContext.getResources().getXml(R.xml.database);
            }

            if (xml != null) {
                try {
                    int eventType = xml.getEventType();
                    // currentTag is cleared on every end tag, so whitespace between elements is
                    // not taken as SQL; version keeps its value until the next script tag.
                    String currentTag = null;
                    String version = "";
                    String sql;

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                currentTag = xml.getName();
                                if ("script".equals(currentTag)) {
                                    // A script without ver gives null here, which never equals
                                    // versionTag, so its statements are skipped.
                                    version = xml.getAttributeValue(null, "ver");
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                currentTag = null;
                                break;
                            case XmlPullParser.TEXT:
                                sql = xml.getText();
                                sql = XmlTextDecoder.decode(sql);
                                if ("sql".equals(currentTag) && versionTag.equals(version)) {
                                    // Any &apos; or &quot; still present after decoding become
                                    // literal quotes so the statement runs as written.
                                    sql = sql.replace("&apos;", "'").replace("&quot;", "\"");
                                    sqlStatements.add(sql);
                                }
                                break;
                        }
                        eventType = xml.next();
                    }
                } catch (Exception e) {
                    // A parse error stops the scan but keeps the statements gathered so far, so a
                    // partial list can be returned.
                    e.printStackTrace();
                }
            }
        }
        return sqlStatements;
    }

    /** Get the DAO for a given entity class */
    public TableDao getDao(Class<?> entityClass) {
        // Returns null for any class without a registered DAO; the methods below turn that into a
        // silent no-op or a null result.
        return daoMap.get(entityClass.getName());
    }

    /** Persist an object asynchronously on the write thread */
    public void saveAsync(Class<?> entityClass, Object data) {
        TableDao dao = getDao(entityClass);
        // With no DAO the write is dropped; nothing reports it to the caller.
        if (dao != null && writeHandler != null) {
            // Queued behind earlier writes; the insert happens later on the write thread.
            writeHandler.post(new InsertTask(this, dao, data));
        }
    }

    /** Execute a SQL statement asynchronously on the write thread */
    public void executeAsync(Class<?> entityClass, String sql, String[] args) {
        TableDao dao = getDao(entityClass);
        if (dao != null && writeHandler != null) {
            // QueryTask runs the statement through dao.delete on the write thread.
            writeHandler.post(new QueryTask(this, dao, sql, args));
        }
    }

    /** Query a list of results from the database */
    public List<?> queryList(Class<?> entityClass, String sql, String[] args) {
        TableDao dao = getDao(entityClass);
        if (dao == null) return null;
        // Runs synchronously on the calling thread, not on the write thread.
        return dao.queryList(sql, args);
    }

    /** Query a single result from the database */
    public Object queryOne(Class<?> entityClass, String sql, String[] args) {
        TableDao dao = getDao(entityClass);
        if (dao == null) return null;
        return dao.queryOne(sql, args);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the version-1 scripts only. Each version's statements share one transaction, so a
        // SQLException skips setTransactionSuccessful and endTransaction rolls that version back
        // before the loop moves on.
        for (int version = 1; version <= 1; version++) {
            List<String> sqlList = loadSqlStatements(0, String.valueOf(version));
            // A version with no statements opens no transaction.
            if (sqlList.size() == 0) continue;
            try {
                db.beginTransaction();
                for (String sql : sqlList) {
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each version after the stored one in order, e.g. going from 1 to 3 runs the
        // scripts tagged "2" then "3", each in its own transaction.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            List<String> sqlList = loadSqlStatements(0, Integer.toString(version));
            if (sqlList.size() == 0) continue;
            try {
                db.beginTransaction();
                for (String sql : sqlList) {
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // A failing step is rolled back and only logged, and later steps still run.
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }
}
