/*
 * Opens one SQLite database per logged-in user and builds its schema from versioned SQL scripts in
 * the db_init XML resource, running every script up to the target version. A single shared
 * instance owns the database and a registry of DAOs keyed by entity class name. Writes are posted
 * to one background thread, so they run one at a time in the order they were submitted and return
 * to the caller before they finish. Reads run at once on the calling thread against the same
 * database, so they may not yet see writes still waiting in the queue. clearup() shuts the
 * instance down so the next getInstance() can open a different user's database.
 */
package com.talnetra.www.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.dao.AddFriendMsgDao;
import com.talnetra.www.database.dao.BaseDao;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.DepartmentDao;
import com.talnetra.www.database.dao.EmployeeDao;
import com.talnetra.www.database.dao.FriendRequestMsgDao;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.ImContactDao;
import com.talnetra.www.database.dao.ImContactGroupDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.MicroAccountDao;
import com.talnetra.www.database.dao.MicroAccountMenuDao;
import com.talnetra.www.database.dao.MyAppDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.RecentlyCircleStaffsDao;
import com.talnetra.www.database.dao.RolesDao;
import com.talnetra.www.database.dao.StaffTagDao;
import com.talnetra.www.database.dao.TemplateDataCacheDao;
import com.talnetra.www.database.dao.ValidMessageDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.database.dao.WeAtMeDao;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeCircleTypeDao;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.database.dao.WeReplyDao;
import com.talnetra.www.database.dao.WeStaffAttenDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.mb2c.database.dao.CityDao;
import com.talnetra.www.extension.mb2c.database.dao.CountyDao;
import com.talnetra.www.extension.mb2c.database.dao.MbMessageDao;
import com.talnetra.www.extension.mb2c.database.dao.ProvinceDao;
import com.talnetra.www.extension.mb2c.database.dao.ReceiverAddressDao;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class SQLiteManager extends SQLiteOpenHelper  {
	
	private static final String TAG="SQLiteManager";
	
	/**
	 * Raising this makes onUpgrade run the scripts for each version above the one already
	 * installed.
	 */
	private static final int DATABASE_VERSION=41; //数据库版本号
	
	public static final String DEFAULT_DB_NAME="fafa.db"; //默认数据库名称，如果有用户名，则数据库名称为userName+.db
	
	public static final int SQL_TYPE_INIT=0;

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly constructed
	 * instance.
	 */
	private static volatile SQLiteManager sSQLiteManager=null;
	
	/**
	 * Static because getSqls is static and runs from onCreate/onUpgrade, which fire inside the
	 * constructor.
	 */
	private static Context sContext=null;
	
	private String mDBName;
	
	private SQLiteDatabase mSQLiteDatabase;
	
	/**
	 * Bound to the single "DB Write Thread" looper; every posted write runs on it in order.
	 */
	private static Handler sHandler;
	
	/**
	 * Keyed by the DAO's fully qualified class name; all DAOs share mSQLiteDatabase.
	 */
	private Map<String,BaseDao> mDaos;
	
	/**
	 * The file name is read from the "key_user" setting only when the instance is first created,
	 * so a later change of user has no effect until clearup() is called. For example, user "alice"
	 * gives "alice.db", and an empty setting gives "fafa.db".
	 */
	public static SQLiteManager getInstance(Context context) {
		if(sSQLiteManager == null){
			synchronized (SQLiteManager.class) {
				String name = SettingsManager.getSettingsManager(context).getString("key_user");
				if(Utils.stringIsNull(name)) {
					name = DEFAULT_DB_NAME;
				} else {
					name += ".db";
				}
				if(sSQLiteManager == null){
					sSQLiteManager = new SQLiteManager(context,name);
				}
			}
		}		
		return sSQLiteManager;
	}

	private SQLiteManager(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
		LogHelper.i(TAG, "db name="+name);
		mDBName=name;
		// Must be set before getWritableDatabase() below, because that call can run
		// onCreate/onUpgrade, which reads sContext through getSqls.
		sContext=context;
		HandlerThread ht = new HandlerThread("DB Write Thread");
	    ht.start();
	    sHandler = new Handler(ht.getLooper());
		// Opening here creates or upgrades the schema before any DAO is built, so every DAO
		// receives a ready database.
		mSQLiteDatabase=getWritableDatabase();
		mDaos=new HashMap<String, BaseDao>();
		mDaos.put(ImContactDao.class.getName(),new ImContactDao(mSQLiteDatabase));
		mDaos.put(ImContactGroupDao.class.getName(),new ImContactGroupDao(mSQLiteDatabase));
		mDaos.put(ImChatGroupDao.class.getName(),new ImChatGroupDao(mSQLiteDatabase));
		mDaos.put(VersionDao.class.getName(),new VersionDao(mSQLiteDatabase));
		mDaos.put(WeStaffDao.class.getName(),new WeStaffDao(mSQLiteDatabase));
		mDaos.put(DepartmentDao.class.getName(),new DepartmentDao(mSQLiteDatabase));
		mDaos.put(EmployeeDao.class.getName(),new EmployeeDao(mSQLiteDatabase));
		mDaos.put(WeCircleDao.class.getName(),new WeCircleDao(mSQLiteDatabase));
		mDaos.put(WeGroupDao.class.getName(), new WeGroupDao(mSQLiteDatabase));
		mDaos.put(BusinessMessageDao.class.getName(), new BusinessMessageDao(mSQLiteDatabase));
		mDaos.put(WeConvDao.class.getName(), new WeConvDao(mSQLiteDatabase));
		mDaos.put(WeReplyDao.class.getName(),new WeReplyDao(mSQLiteDatabase));
		mDaos.put(WeAtMeDao.class.getName(),new WeAtMeDao(mSQLiteDatabase));
		mDaos.put(GroupMemberDao.class.getName(),new GroupMemberDao(mSQLiteDatabase));
		mDaos.put(RecentlyCircleStaffsDao.class.getName(),new RecentlyCircleStaffsDao(mSQLiteDatabase));
		mDaos.put(PopupDao.class.getName(), new PopupDao(mSQLiteDatabase));
		mDaos.put(MicroAccountDao.class.getName(), new MicroAccountDao(mSQLiteDatabase));
		mDaos.put(ImMessageDao.class.getName(),new ImMessageDao(mSQLiteDatabase));
		mDaos.put(WeStaffAttenDao.class.getName(),new WeStaffAttenDao(mSQLiteDatabase));
		mDaos.put(StaffTagDao.class.getName(),new StaffTagDao(mSQLiteDatabase));
		mDaos.put(RolesDao.class.getName(),new RolesDao(mSQLiteDatabase));
		mDaos.put(ValidMessageDao.class.getName(),new ValidMessageDao(mSQLiteDatabase));
		mDaos.put(WeCircleTypeDao.class.getName(),new WeCircleTypeDao(mSQLiteDatabase));
		mDaos.put(GroupClassDao.class.getName(),new GroupClassDao(mSQLiteDatabase));
		mDaos.put(MicroAccountMenuDao.class.getName(),new MicroAccountMenuDao(mSQLiteDatabase));
		mDaos.put(MyAppDao.class.getName(), new MyAppDao(mSQLiteDatabase));
		mDaos.put(TemplateDataCacheDao.class.getName(),new TemplateDataCacheDao(mSQLiteDatabase));
		mDaos.put(ReceiverAddressDao.class.getName(), new ReceiverAddressDao(mSQLiteDatabase));
		mDaos.put(ProvinceDao.class.getName(), new ProvinceDao(mSQLiteDatabase));
		mDaos.put(CityDao.class.getName(), new CityDao(mSQLiteDatabase));
		mDaos.put(CountyDao.class.getName(), new CountyDao(mSQLiteDatabase));
		mDaos.put(AddFriendMsgDao.class.getName(), new AddFriendMsgDao(mSQLiteDatabase));
		mDaos.put(FriendRequestMsgDao.class.getName(), new FriendRequestMsgDao(mSQLiteDatabase));
		mDaos.put(MbMessageDao.class.getName(), new MbMessageDao(mSQLiteDatabase));
	}
	
	/**
	 * Looper.quit() discards write tasks still waiting in the queue, so writes posted just before
	 * this call may never run. Closing the helper also closes mSQLiteDatabase.
	 */
	public static void clearup(){
		if(sHandler != null) { sHandler.getLooper().quit(); }
		if(sSQLiteManager !=null) { sSQLiteManager.close(); }
		sSQLiteManager =null;
	}
	
	public String getDBName(){
		return mDBName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh install replays every version's script in order, from 1 to DATABASE_VERSION,
		// rather than relying on one combined create script. A version with no statements is
		// skipped.
		for(int i=1;i<=DATABASE_VERSION;i++){
			List<String> sqls=getSqls(SQL_TYPE_INIT, String.valueOf(i));
			if(sqls.size()==0)continue;
			// Each version runs in its own transaction; if one statement fails, only that
			// version's statements roll back and the loop continues with the next version.
			try {
				db.beginTransaction();
				for(String sql:sqls)
					db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the versions after the installed one run. For example, oldVersion 39 and newVersion
		// 41 execute the scripts for versions 40 and 41, in that order.
		for(int i=oldVersion+1;i<=newVersion;i++){
			List<String> sqls=getSqls(SQL_TYPE_INIT,Integer.toString(i));
			if(sqls.size()==0)continue;
			try {
				db.beginTransaction();
				for(String sql:sqls)
					db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
			
		}
	}
	
	//从db_init.xml中读取指定版本script下的sql语句
	private static List<String> getSqls(int sqlType,String ver){
		// Returns an empty list on a null version, on any sqlType other than SQL_TYPE_INIT, or
		// when no script matches the version. If parsing fails, the statements collected so far
		// are returned.
		List<String> sqls=new ArrayList<String>();
		if(ver==null)return sqls;
		XmlResourceParser xrp=null;
		// Keeps the ver attribute of the most recent script element, so each sql element is
		// matched against the script that encloses it.
		String script_ver="";
		if(sqlType==0){
			xrp=sContext.getResources().getXml(R.xml.db_init);
		}
		if(xrp==null)return sqls;
		try {
			int eventType = xrp.getEventType();
			String currNodeName=null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					currNodeName = xrp.getName();
					if("script".equals(currNodeName)){
						script_ver=xrp.getAttributeValue(null, "ver");
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing the node name here means whitespace text between tags is never
					// mistaken for an sql body.
					currNodeName = null;
					break;
				case XmlPullParser.TEXT:
					// The parser has already decoded entities, so the text is used as the SQL
					// statement as written.
					String content=xrp.getText();
					if("sql".equals(currNodeName)){
						if(ver.equals(script_ver))
							sqls.add(content);
					}
					break;
				}
				eventType = xrp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sqls;
	}
	
	/**
	 * Returns null for any class that was not registered in the constructor; the callers below
	 * treat that as a no-op.
	 */
	public BaseDao getDao(Class<?> clazz){
		return mDaos.get(clazz.getName());
	}
	
	/**
	 * This overload and the single-object update run without an explicit transaction; each runs as
	 * one statement on the write thread.
	 */
	public void delete(Class<?> clazz , final String whereClause, final String[] whereArgs){
		final BaseDao dao = getDao(clazz);
		// A missing DAO or write thread drops the request without any error.
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					dao.delete(whereClause,whereArgs);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The whole batch runs in one transaction on the write thread, so either every delete is
	 * applied or none is.
	 */
	public void delete(Class<?> clazz , final String whereClause, final List<List<String>> whereArgs){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					dao.delete(whereClause,whereArgs);
					mSQLiteDatabase.setTransactionSuccessful();
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
			}
		});
	}
	
	public void update(Class<?> clazz ,final ContentValues values,final String whereClause, final String[] whereArgs){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					dao.update(values,whereClause,whereArgs);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * All rows update in one transaction; an exception from the DAO rolls back every row in this
	 * batch.
	 */
	public void update(Class<?> clazz , final List<ContentValues> values,final String whereClause, final List<List<String>> whereArgs){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					dao.update(values,whereClause,whereArgs);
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
	 * The posted task captures o, so the object should not be changed after this call until the
	 * write thread has run it.
	 */
	public void update(Class<?> clazz , Object o){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					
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
	
	public void save(Class<?> clazz , Object o){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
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
	 * The whole list is saved in one transaction, so a failure part way through leaves none of the
	 * list stored.
	 */
	public void save(Class<?> clazz , List<?> list){
		final BaseDao dao = getDao(clazz);
		if(dao == null || sHandler == null) {
			return;
		}
		sHandler.post(new Runnable(){
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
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
	 * Runs synchronously on the caller's thread. It returns null, not an empty list, when the
	 * class has no DAO.
	 */
	public List query(Class<?> clazz ,String whereClause, String[] selectionArgs) {
		BaseDao dao=getDao(clazz);
		if(dao==null)return null;
		return dao.query(whereClause, selectionArgs);
	}
	
	public List queryPaged(Class<?> clazz ,int page, String whereClause,String pageClause, String[] selectionArgs) {
		BaseDao dao = getDao(clazz);
		if (dao == null) return null;
		return dao.queryPaged(page, whereClause,pageClause ,selectionArgs);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T querySingle(Class<?> clazz , String whereClause, String[] selectionArgs) {
		BaseDao dao=getDao(clazz);
		if(dao==null)return null;
		return (T) dao.querySingle(whereClause, selectionArgs);
	}
	
	/**
	 * Returns 0 both for an unregistered class and for no matching rows.
	 */
	public int getCount(Class<?> clazz , String whereClause, String[] selectionArgs) {
		BaseDao dao=getDao(clazz);
		if(dao==null)return 0;
		return dao.getCount(whereClause, selectionArgs);
	}
	
	public int getPageCount(Class<?> clazz, String whereClause,String[] selectionArgs) {
		BaseDao dao=getDao(clazz);
		if(dao==null)return 0;
		return dao.getPageCount(whereClause, selectionArgs);
	}

	
	/**
	 * Queued on the write thread like the DAO writes; it runs without a transaction, and errors
	 * are only printed.
	 */
	public void execSQL(final String sql, final Object[] bindArgs) {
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
	
	/**
	 * bindArgs is read in parallel with sqls by index and must hold one list per statement (an
	 * empty list when there are no parameters). For example, sqls ["A","B"] with bindArgs [[1],[]]
	 * binds 1 to A and nothing to B. A shorter bindArgs throws inside the transaction, so the
	 * whole batch rolls back.
	 */
	public void execSQLs(final List<String> sqls,final List<List<?>> bindArgs) {
		if(sqls==null||sqls.size()==0)return;
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				try{
					mSQLiteDatabase.beginTransaction();
					int i=0;
					for(String sql:sqls)
						{
							List<?> args=bindArgs.get(i++);
							Object[] params=new Object[args.size()];
							args.toArray(params);
							mSQLiteDatabase.execSQL(sql,params);
						}
					mSQLiteDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					mSQLiteDatabase.endTransaction();
				}
				
			}
		});
		
	}

	/**
	 * Reads only the first row, returning each column's value as a string in column order. The
	 * list is empty when there are no rows or on SQLException.
	 */
	public List<String> rawQuerySingle(String sql, String[] selectionArgs){
		Cursor cs = null;
		List<String> list = new ArrayList<String>();
		try {
			cs = mSQLiteDatabase.rawQuery(sql, selectionArgs);
			if (cs.moveToFirst()) {
				int count = cs.getColumnCount();
				for (int i = 0; i < count; i++) {
					list.add(cs.getString(i));
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cs != null)
				cs.close();
		}
		return list;
	}

	/**
	 * Each row becomes a map from column name to its string value. When two result columns share a
	 * name, the later column's value is kept. The list is empty when there are no rows or on
	 * SQLException.
	 */
	public List<Map<String,String>> queryList(String sql, String[] selectionArgs) {
		Cursor cs = null;
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		try {
			cs = mSQLiteDatabase.rawQuery(sql, selectionArgs);
			if (cs.moveToFirst()) {
				do {
					Map<String,String> map = new HashMap<String, String>();
					int count = cs.getColumnCount();
					for (int i = 0; i < count; i++) {
						map.put(cs.getColumnName(i), cs.getString(i));
					}
					list.add(map);
				} while (cs.moveToNext());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cs != null)
				cs.close();
		}
		return list;
	}
}
