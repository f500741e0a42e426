/*
 * Writes analytics lines through a lazily created LogWriter. Each public log method builds a
 * string of "key:value" pairs with a data_type (app_life, page_life or event_action) and an
 * event_id. Every method except logAppActive appends the stored user's id and token, and the line
 * is written at level 2. The writer is obtained from LogManager for UApplication.instance on the
 * first write, so that instance must already be set.
 */
package com.talnetra.app.analytics;

import com.drasarex.lib.log.manager.core.LogManager;
import com.drasarex.lib.log.manager.core.LogWriter;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.UApplication;
import com.talnetra.app.vo.UserVo;

public class EventTracker {
	
	/**
	 * Shared by all log calls; it stays null until the first write.
	 */
	private static LogWriter logger;
	
	public static void logAppLaunch() {
		StringBuilder builder = new StringBuilder();
		// For example, a launch with user id 7 and token t writes " data_type:app_life
		// event_id:app_launch user_id:7 user_token:t ".
		builder.append(" data_type:").append("app_life").append(" ");
		builder.append(" event_id:").append("app_launch");
		builder.append(buildUserParams());
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}
	
	public static void logAppClose() {
		StringBuilder builder = new StringBuilder();
		builder.append(" data_type:").append("app_life").append(" ");
		builder.append(" event_id:").append("app_close");
		builder.append(buildUserParams());
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}
	
	public static void logAppActive() {
		StringBuilder builder = new StringBuilder();
		builder.append(" data_type:").append("app_life").append(" ");
		// Unlike the other lifecycle events, no user fields are appended here.
		builder.append(" event_id:").append("app_active");
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}

	public static void logPageCreate() {
		StringBuilder builder = new StringBuilder();
		builder.append(" data_type:").append("page_life").append(" ");
		builder.append(" event_id:").append("page_create");
		builder.append(buildUserParams());
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}
	
	public static void logPageDestroy() {
		StringBuilder builder = new StringBuilder();
		builder.append(" data_type:").append("page_life").append(" ");
		builder.append(" event_id:").append("page_destory");
		builder.append(buildUserParams());
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}
	
	public static String getUnicoToken() {
    	// Returns an empty string when no UserVo is stored. A stored user with a null unico_token
    	// makes StringBuilder append the text "null".
    	String unicoToken = "";
    	UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    	if(user != null){
	    	unicoToken = user.unico_token;
    	}
    	return unicoToken;
    }
    
	public static String getUserId() {
    	String userId = "";
    	UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    	if(user != null){
    		userId = user.getUserId();
    	}
    	return userId;
    }
	
	/**
	 * Callers already check for null, so the inner check only makes a repeated call harmless.
	 */
	private static void initLogger() {
		if (logger == null) {
			logger = LogManager.getInstance(UApplication.instance);
		}
	}
	
	private static String buildUserParams() {
		StringBuilder builder = new StringBuilder();
		builder.append(" user_id:").append(getUserId());
		builder.append(" user_token:").append(getUnicoToken());
		builder.append(" ");
		
		return builder.toString();
	}
	
	/**
	 * Logs a free-form action event with the caller's eventId as given. For example,
	 * onEvent("share") writes event_id:share followed by the user fields.
	 */
	public static void onEvent(String eventId){
		StringBuilder builder = new StringBuilder();
		builder.append(" data_type:").append("event_action").append(" ");
		builder.append(" event_id:").append(eventId);
		builder.append(buildUserParams());
		
		if (logger == null) {
			initLogger();
		}
		logger.write(builder.toString(), 2);
	}
}
