/*
 * Singleton that reads, saves and deletes business messages in the local SQLite store through the
 * BusinessMessageDao mapping, always using the application context from FaFa.getApp(). getData
 * runs a query, keeps the result as the held list and returns it. saveData and deleteData write
 * straight through to the database, each while holding the lock of the list object the field
 * refers to at that moment.
 */
package com.talnetra.www.manager;

import android.util.Log;

import com.talnetra.www.FaFa;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通告管理类
 */
public class NotificationManager {
	
	/* 通告管理实例 */
	private static NotificationManager notificationManager = new NotificationManager();
	
	/* 业务消息临时列表 */
	private List<BusinessMessage> businessMessages = new ArrayList<BusinessMessage>();
	
	private NotificationManager(){
		
	}
	
	/* 单例 */
	public static NotificationManager getInstance(){
		return notificationManager;
	}
	
	/**
	 * 从数据库查询通知消息
	 */
	@SuppressWarnings("unchecked")
	public List<BusinessMessage> getData(){
		synchronized (businessMessages) {
			SQLiteManager sqLiteManager = SQLiteManager.getInstance(FaFa.getApp());
			// The always-true "1=1" lets the ORDER BY clause follow as the selection, so every row
			// is returned with the highest _id first.
			businessMessages = (List<BusinessMessage>) sqLiteManager.query(BusinessMessageDao.class,"1=1 order by _id desc", null);
			Log.i("XXXXXXXXXXXXXXX", "businessMessages="+businessMessages.size());
		}
		
		// The returned list is the same object the field now holds, so a later getData call
		// replaces it rather than changing it.
		return businessMessages;
	}
	/**
	 * 保存数据到库
	 * @param businessMessage 业务消息实体
	 */
	public void saveData(BusinessMessage businessMessage){
		synchronized (businessMessages) {
			SQLiteManager.getInstance(FaFa.getApp()).save(BusinessMessageDao.class, businessMessage);
			Log.i("XXXXXXXXXXXXXXX", "save");
		}
	}
	/**
	 * 从数据库删除指定id数据
	 * @param id 主键
	 */
	public void deleteData(String id){
		SQLiteManager sqLiteManager = SQLiteManager.getInstance(FaFa.getApp());
		synchronized (businessMessages) {
			// The id is bound to the "?" placeholder, so only rows whose _id equals it are
			// removed; an id that matches nothing deletes nothing.
			sqLiteManager.delete(BusinessMessageDao.class, "_id=?", new String[]{id});
		}
	}

}
