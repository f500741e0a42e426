/*
 * Manages one app-wide SQLite database through a lazily built singleton that opens a writable
 * connection at construction and registers data-access objects keyed by class name. Schema scripts
 * come from the db_init XML resource. getSqls gathers the sql texts of the script element whose
 * ver attribute matches a version, and onCreate and onUpgrade run each version's statements in its
 * own transaction. Writes (delete, update, save, execSQL, execSQLs) are posted to one background
 * handler thread and run in posting order, while queries run at once on the caller's thread.
 * clearup quits that thread's looper and closes the helper, so the next getInstance builds a fresh
 * instance and thread.
 */
package com.talnetra.app.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnetra.app.db.BaseDao;
import com.talnetra.app.db.SinterfaceDao;
import com.talnetra.www.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteManager extends SQLiteOpenHelper {
	public static final String DEFAULT_DB_NAME = "youfan.db";
	
	/**数据库初始化类型**/
	public static final int SQL_TYPE_INIT = 0;
	
	private static final String TAG = SQLiteManager.class.getSimpleName();

	/**数据库名字**/
	private String mDBName;
	
	/**数据库版本**/
	private static final int DATABASE_VERSION = 1;

	/**数据库操作**/
	private SQLiteDatabase mSQLiteDatabase;
	
	/**上下文**/
	private static Context sContext; 
	
	/**数据库操作对象**/
	private Map<String, BaseDao> mDaos;
	
	/**数据库写入线程**/
	private static Handler sHandler;
	
	/**数据库管理类**/
	private static volatile SQLiteManager sSQLiteManager;

	/**
	 * 取得SQLiteManager实例 
	 * 
	 * @param context
	 * @return
	 */
	public static SQLiteManager getInstance(Context context) {
		// Double-checked locking on the volatile field, so concurrent first callers build at most
		// one instance.
		if (sSQLiteManager == null) {
			synchronized (SQLiteManager.class) {
				if (sSQLiteManager == null) {
					sSQLiteManager = new SQLiteManager(context);
				}
			}
		}

		return sSQLiteManager;
	}

	/**
	 * DB管理类构造方法
	 * 
	 */
	private SQLiteManager(Context context) {
		super(context, DEFAULT_DB_NAME, null, DATABASE_VERSION);
		
		// Must be set before getWritableDatabase below, because onCreate calls getSqls, which
		// reads sContext to load the XML resource.
		sContext = context;
		
		//初始化数据库写线程
		HandlerThread ht = new HandlerThread("DB Write Thread");
		// The thread must be started first: HandlerThread.getLooper returns null for a thread that
		// is not alive.
		ht.start();
		sHandler = new Handler(ht.getLooper());
		
		//初始化数据库操作
		mSQLiteDatabase = this.getWritableDatabase();
		
		//创建数据库操作类
		mDaos = new HashMap<String, BaseDao>();
		// Only classes registered here resolve in getDao; for any other class the write methods do
		// nothing and the query methods return null or 0.
		mDaos.put(SinterfaceDao.class.getName(), new SinterfaceDao(mSQLiteDatabase));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Replays every version from 1 up to DATABASE_VERSION. A failing statement is logged and
		// rolls back only that version's transaction, and the loop continues with the next
		// version.
		for(int i = 1; i <= DATABASE_VERSION; i++){
			List<String> sqls = getSqls(SQL_TYPE_INIT, String.valueOf(i));
			if(sqls.size() == 0) 
				continue;
			
			try {
				db.beginTransaction();
				for (String sql : sqls) { 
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
		// Runs each intermediate version's script in turn, e.g. old 1 and new 3 runs ver "2" and
		// then ver "3", each in its own transaction.
		for(int i = oldVersion+1; i <= newVersion; i++){
			List<String> updateSqls = getSqls(SQL_TYPE_INIT, Integer.toString(i));
			if(updateSqls.size() == 0) 
				continue;
			
			//执行SQL语句
			try {
				db.beginTransaction();
				for (String sql : updateSqls) { 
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
	
	/**
	 * Returns the statements in document order, an empty list when ver is null, and whatever was
	 * collected before a parse error.
	 */
	private static List<String> getSqls(int sqlType, String ver){
		List<String> result = new ArrayList<String>(); 
		if(ver == null)
			return result;
		
		String version = "";
		XmlResourceParser xp = null;
		// Only SQL_TYPE_INIT loads a resource; otherwise xp stays null and the empty list is
		// returned.
		if(sqlType == SQL_TYPE_INIT)
			xp=sContext.getResources().getXml(R.xml.db_init);
		
		//对xml文件进行分析
		if(xp != null){
			try{
				int eventType = xp.getEventType();
				String tagName = null;
				while (XmlPullParser.END_DOCUMENT != eventType){
					switch(eventType){
						//如果遇到开始标记script，记录ver属性
						case XmlPullParser.START_TAG:
							// version keeps the last script's ver until the next script start tag,
							// so sql elements are matched to their enclosing script.
							tagName = xp.getName();
							if ("script".equals(tagName))
								version = xp.getAttributeValue(null, "ver");
							break;
		
						//如果在sql标记内且版本匹配，取出SQL语句
						case XmlPullParser.TEXT:
							// The parser has already decoded entities, so the text is used as the
							// SQL statement as written.
							String sql = xp.getText();
							// Plain string comparison, so ver "1" matches only an attribute
							// written exactly as "1". Text directly inside script is skipped
							// because tagName is then "script".
							if ("sql".equals(tagName) && ver.equals(version))
								result.add(sql);
							break;
							
						case XmlPullParser.END_TAG:
							// Clearing tagName stops the whitespace after a closing sql tag from
							// being taken as another statement.
							tagName = null;
							break;
		           }
		           eventType = xp.next();
		        }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	public BaseDao getDao(Class<?> cls){
		// Looks up by fully qualified class name and returns null for an unregistered class.
		return mDaos.get(cls.getName());
	}
	
	/**
	 * 清理数据库相关内容
	 */
	public static void clearup(){
		// Looper.quit discards messages still queued, so writes posted but not yet run are
		// dropped.
		if(sHandler != null)
			sHandler.getLooper().quit();
		
		if(sSQLiteManager != null)
			sSQLiteManager.close();
		
		sSQLiteManager = null;
	}
	
	/**
	 * 从指定的表中删除配置的值
	 * 
	 * @param cls
	 * @param whereClause
	 * @param whereArgs
	 */
	public void delete(Class<?> cls, final String whereClause, final String[] whereArgs) {
		// Returns at once without a result. A missing dao or handler is ignored silently, and
		// failures on the write thread are only logged.
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		// 执行删除操作
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					// Runs without an explicit transaction, unlike the list-based overload below.
					dao.delete(whereClause, whereArgs);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

	}
	
	/**
	 * 从指定的表中删除配置的值
	 * 
	 * @param cls
	 * @param whereClause
	 * @param whereArgs
	 */
	public void delete(Class<?> cls, final String whereClause, final List<List<String>> whereArgs) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		// 执行删除操作
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					// The transaction makes the batch all-or-nothing: any exception skips
					// setTransactionSuccessful, so endTransaction rolls back every row.
					mSQLiteDatabase.beginTransaction();
					dao.delete(whereClause, whereArgs);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});

	}
	
	/**
	 * 更新指定表中的值
	 * 
	 * @param cls
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 */
	public void update(Class<?> cls, final ContentValues values, final String whereClause, final String[] whereArgs) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		// 执行更新操作
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					// Like the single delete, this runs without an explicit transaction.
					dao.update(values, whereClause, whereArgs);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 更新指定表中的值
	 * 
	 * @param cls
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 */
	public void update(Class<?> cls, final List<ContentValues> values, final String whereClause, final List<List<String>> whereArgs) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		// 执行更新操作
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					dao.update(values, whereClause, whereArgs);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}
	
	/**
	 * 更新指定表中的值
	 * 
	 * @param cls
	 * @param o
	 */
	public void update(Class<?> cls, final Object o) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		// 执行更新操作
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					// The transaction covers whatever statements dao.update issues for this one
					// object.
					mSQLiteDatabase.beginTransaction();
					dao.update(o);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}

	/**
	 * 插入指定表中的值
	 * 
	 * @param cls
	 * @param o
	 */
	public void save(Class<?> cls, final Object o) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					// An exception from the dao rolls the insert back, and the caller is never
					// told.
					dao.save(o);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}
	
	/**
	 * 插入指定表中的值
	 * 
	 * @param cls
	 * @param list
	 */
	public void save(Class<?> cls, final List<?> list) {
		final BaseDao dao = getDao(cls);
		if (dao == null || sHandler == null)
			return;

		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					// Every element of the list is inserted in one transaction, so a failure
					// part-way leaves none of them saved.
					dao.save(list);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}
	
	/**
	 * 从指定表中获取指定条件下的数据
	 * 
	 * @param cls
	 * @param whereClause
	 * @param selectionArgs
	 * @return
	 */
	public List<?> query(Class<?> cls, String whereClause, String[] selectionArgs) {
		// Reads are not queued on the write thread, so they may not yet see writes that are still
		// pending there.
		BaseDao dao = getDao(cls);
		if (dao == null)
			return null;
		
		return dao.query(whereClause, selectionArgs);
	}
	
	/**
	 * 从指定表中获取指定条件下的数据
	 * 
	 * @param cls
	 * @param page 页码
	 * @param whereClause
	 * @param pageClause
	 * @param selectionArgs
	 * @return
	 */
	public List<?> queryPaged(Class<?> cls,int page, String whereClause, String pageClause, String[] selectionArgs) {
		BaseDao dao = getDao(cls);
		if (dao == null)
			return null;
		
		return dao.queryPaged(page, whereClause, pageClause, selectionArgs);
	}
	
	/**
	 * 从指定表中获取指定条件下的数据
	 * 
	 * @param cls
	 * @param whereClause
	 * @param selectionArgs
	 * @return
	 */
	public Object querySingle(Class<?> cls,String whereClause, String[] selectionArgs) {
		BaseDao dao = getDao(cls);
		if (dao == null)
			return null;
		
		return dao.querySingle(whereClause, selectionArgs);
	}
	
	/**
	 * 从指定表中获取指定条件下的数据条数
	 * 
	 * @param cls
	 * @param whereClause
	 * @param selectionArgs
	 * @return
	 */
	public int getCount(Class<?> cls,String whereClause, String[] selectionArgs) {
		BaseDao dao = getDao(cls);
		// 0 is also returned for an unregistered class, so it cannot be told apart from an empty
		// result.
		if (dao == null)
			return 0;
		
		return dao.getCount(whereClause, selectionArgs);
	}
	
	/**
	 * 从指定表中获取指定条件下的数据的最大页码数
	 * 
	 * @param cls
	 * @param whereClause
	 * @param selectionArgs
	 * @return
	 */
	public int getPageCount(Class<?> cls, String whereClause, String[] selectionArgs) {
		BaseDao dao = getDao(cls);
		if (dao == null)
			return 0;
		
		return dao.getPageCount(whereClause, selectionArgs);
	}
	
	public void execSQL(final String sql, final Object[] bindArgs){
		// Unlike the dao-based writes, this has no handler null check and runs outside a
		// transaction.
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.execSQL(sql, bindArgs);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	public void execSQLs(final List<String> sqls, final List<List<?>> bindArgs){
		if(sqls == null || sqls.size() == 0)
			return;
		
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					
					int index = 0;
					// bindArgs is paired with sqls by position. If it is shorter or has a null
					// entry, the exception is caught and the whole batch is rolled back.
					for(String sql : sqls){
						List<?> list = bindArgs.get(index);
						Object[] bindArgArray = new Object[list.size()];
						// Each argument list is copied into an array because execSQL takes
						// Object[].
						list.toArray(bindArgArray);
						
						mSQLiteDatabase.execSQL(sql, bindArgArray);
						index++;
					}

					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}

	
	/** 返回查询结果第一行各列的值 **/
	public List<String> rawQuerySingle(String sql, String[] selectionArgs){
		List<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = mSQLiteDatabase.rawQuery(sql, selectionArgs);
			// Values are read with getString, so numbers come back as text and SQL NULL as null.
			// No rows or an SQLException gives an empty list.
			if(cursor.moveToFirst()){
				int count = cursor.getColumnCount();
				for(int index=0;index<count;index++){
					result.add(cursor.getString(index));
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return result;
	}
	
	public List<Map<String, String>> queryList(String sql, String[] selectionArgs){
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Cursor cursor = null;
		try{
			cursor = mSQLiteDatabase.rawQuery(sql, selectionArgs);
			// Each row becomes a map from column name to string value, e.g. "SELECT a, b" over two
			// rows gives two maps with keys a and b. Columns with the same name collapse to the
			// last one.
			if(cursor.moveToFirst()){
				do{
					Map<String,String> map = new HashMap<String, String>();
					int count = cursor.getColumnCount();
					for(int index=0;index<count;index++){
						map.put(cursor.getColumnName(index), cursor.getString(index));
					}
					
					result.add(map);
				}while(cursor.moveToNext());
				
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return result;
	}

}
