/*
 * Keeps the signed-in user's StaffFull profile in a lazily created, process-wide singleton.
 * getCurrentStaffFull reads the bare jid stored under "key_bare" in settings and, on first use,
 * loads the profile from the WeStaffDao table. loadFromServer fetches a fresh copy on a cached
 * pool thread, swaps it in, and reports the outcome by broadcast. The static loaded flag records
 * whether the last server load succeeded.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;

import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.model.sns.StaffFull;

public class StaffFullManager {
	/**
	 * volatile makes the double-checked locking in getInstance work, so other threads never see a
	 * half-built instance.
	 */
	private static volatile StaffFullManager sStaffFullManager;
	/**
	 * Set false when loadFromServer starts and true only after a non-null server result.
	 */
	private static boolean sLoaded;
	private SettingsManager mSettings;
	private StaffFull mStaffFull;
	private Context mContext;

	public static boolean IsLoaded() {
		return sLoaded;
	}

	public static void setLoaded(boolean loaded) {
		sLoaded = loaded;
	}

	/**
	 * The context is used only on the call that builds the instance; later contexts are ignored.
	 */
	public static StaffFullManager getInstance(Context context) {
		if (sStaffFullManager == null) {
			synchronized (StaffFullManager.class) {
				if (sStaffFullManager == null) {
					sStaffFullManager = new StaffFullManager(context);
				}
			}
		}
		return sStaffFullManager;
	}

	private StaffFullManager(Context ctx) {
		mSettings = SettingsManager.getSettingsManager(ctx);
		mContext = ctx;
	}

	/**
	 * Returns null when nothing is cached and no jid is stored. Once a profile is cached, a
	 * changed "key_bare" is not reread until clearup.
	 */
	public synchronized StaffFull getCurrentStaffFull() {
		String jid = mSettings.getString("key_bare");
		if (mStaffFull == null && !Utils.stringIsNull(jid)) {
			mStaffFull = loadFromDB(jid);
		}
		return mStaffFull;
	}

	public String getLoginAccount() {
		StaffFull staffFull = getCurrentStaffFull();
		if (staffFull != null)
			return staffFull.getLoginAccount();
		return "";
	}

	/**
	 * Matches on the fafa_jid column and gives null when no row exists.
	 */
	public StaffFull loadFromDB(String jid) {
		StaffFull staff = (StaffFull) SQLiteManager.getInstance(mContext).querySingle(WeStaffDao.class,
				"fafa_jid=?", new String[] { jid });
		return (staff == null) ? null : staff;
	}

	/** 保存数据库 */
	public void saveStaffFull(StaffFull staffFull) {
		if (staffFull != null) {
			SQLiteManager.getInstance(mContext).update(WeStaffDao.class, staffFull);
		}
	}

	/**
	 * Returns at once. Receivers of either action read "status": 1 means the profile was replaced,
	 * 0 means the fetch returned null.
	 */
	public void loadFromServer(final String jid, boolean refresh) {
		sLoaded = false;
		final Intent intent = refresh ? new Intent("com.talnetra.www.action.STAFFFULL_REFRESH")
				: new Intent("com.talnetra.www.action.STAFFFULL_LOAD");
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				StaffFull sf = Utils.getStaffFull(jid);
				if (sf != null) {
					// keep the open id already known, otherwise look it up by login account
					if (mStaffFull != null && !Utils.stringIsNull(mStaffFull.getOpenId())) {
						sf.setOpenId(mStaffFull.getOpenId());
					} else {
						String openId = Utils.getOpenid(sf.getLoginAccount());
						if (!Utils.stringIsNull(openId)) {
							sf.setOpenId(openId);
						}
					}
					// Replaces the in-memory copy only; persisting it is left to saveStaffFull.
					mStaffFull = sf;
					sLoaded = true;
					intent.putExtra("status", 1);
				} else {
					sLoaded = false;
					intent.putExtra("status", 0);
				}
				if (mContext != null) {
					mContext.sendBroadcast(intent);
				}
			}
		});
	}

	/** 清空数据 */
	public void clearup() {
		// The next getInstance builds a new manager, and the profile is also cleared for anyone
		// still holding this instance.
		sStaffFullManager = null;
		mStaffFull = null;
	}
}
