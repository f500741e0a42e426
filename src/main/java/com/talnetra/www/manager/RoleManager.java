/*
 * Keeps the current user's role codes in one shared in-memory list, mirrors them into the roles
 * table, and answers role checks from that list. loadFromDB rebuilds the list from stored rows.
 * loadFromServer sends a role query through the main service; when a good reply arrives, it
 * replaces the list, reloads chat groups and broadcasts group-changed and role-changed actions.
 * getLevelRes maps the held codes to a badge drawable, and the checkRole overloads let callers
 * gate a feature through listener callbacks and a toast.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.RolesDao;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.xmpp.packet.QueryUserRoleIQ;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Packet;

public class RoleManager {

	public static final int ROLE_STATUS_UNLOAD = 0;
	public static final int ROLE_STATUS_LOADING = 1;
	public static final int ROLE_STATUS_LOADED = 2;

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a half-built
	 * instance.
	 */
	private static volatile RoleManager mRole;

	private Context mContext;
	private List<String> mData;

	private int mStatus;

	public static RoleManager getInstance(Context context) {
		if (mRole == null) {
			synchronized (RoleManager.class) {
				if (mRole == null) {
					mRole = new RoleManager(context);
				}
			}
		}
		return mRole;
	}

	private RoleManager(Context context) {
		mContext = context;
		// A copy-on-write list lets role checks read safely while the server reply callback clears
		// and refills the list on another thread.
		mData = new CopyOnWriteArrayList<String>();
	}

	public void loadFromDB(SQLiteManager sqm) {
		mData.clear();
		// Each row goes through addRole, which also saves the role back to the roles table.
		List<String> items = (List<String>) sqm.query(RolesDao.class, null, null);
		for (String item : items) {
			addRole(item);
		}
	}

	public void loadFromServer(IFaFaMainService service) {
		QueryUserRoleIQ iq = new QueryUserRoleIQ();
		try {
			service.sendPacketWithResponse(iq, new IPacketReceiver.Stub() {

						@Override
						public void onRecivePacket(Packet packet)
								throws RemoteException {
							// Only an error-free QueryUserRoleIQ reply is applied; any other
							// packet leaves the list and the status unchanged.
							if ((packet != null) && (packet.getError() == null)
									&& (packet instanceof QueryUserRoleIQ)) {
								clear();
								QueryUserRoleIQ dItems = (QueryUserRoleIQ) packet;
								List<QueryUserRoleIQ.Item> its = dItems
										.getItems();
								// Stored rows are deleted only when the reply has at least one
								// item, so an empty reply empties the in-memory list but keeps the
								// old table rows.
								if (its.size() > 0)
									SQLiteManager.getInstance(mContext).delete(
											RolesDao.class, "", new String[0]);
								for (QueryUserRoleIQ.Item item : its) {
									addRole(item.getRoleId());
								}
								ChatGroupManager con = ChatGroupManager
										.getInstance(mContext);
								con.loadFromDB(SQLiteManager
										.getInstance(mContext));
								mContext.sendBroadcast(new Intent(
										"com.talnetra.www.action.CHATGROUP_CHANGED"));
								mContext.sendBroadcast(new Intent(
										"com.talnetra.www.action.ROLE_CHANGE"));
								// LOADED is set only here, after a good reply; other states come
								// from callers through setStatus.
								mStatus = ROLE_STATUS_LOADED;
							}
						}
					}
				);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getLevelRes() {
		// Later checks overwrite earlier ones, so J beats S, S beats V and V beats N; with roles N
		// and S held the result is R.drawable.s, and with none of the four it stays -1.
		int res = -1;
		if (mData.contains("N")) {
			res = R.drawable.n;
		}
		if (mData.contains("V")) {
			res = R.drawable.v;
		}
		if (mData.contains("S")) {
			res = R.drawable.s;
		}
		if (mData.contains("J")) {
			res = R.drawable.j;
		}
		return res;
	}



	public boolean checkRole(String type) {
		boolean res = false;
		if (mData.contains(type)) {
			res = true;
		}
		return res;
	}
	
	public void checkRole(String type,String displayText, RoleListener listener) {
		boolean res = checkRole(type);
		if (res) {
			listener.onHaveRoleCallback();
		} else {
			listener.onHaveNoRoleCallback();
			// The toast is shown only on denial, after the listener has been told.
			FaFaCoreService.displayToast(displayText);
		}
	}

	public void clear() {
		mData.clear();
	}

	public void addRole(String role) {
		if (!Utils.stringIsNull(role)) {
			mData.add(role);
			SQLiteManager.getInstance(mContext).save(RolesDao.class, role);
		}
	}

	public void clearup() {
		// Drops the singleton; the next getInstance builds a fresh one with an empty list and
		// status 0 (UNLOAD).
		mRole = null;
	}

}
