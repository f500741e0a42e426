/*
 * Keeps one process-wide, in-memory list of contacts and contact groups, filled from the local
 * database or rebuilt from a server group query and roster reload, then kept current as presence
 * and signature changes arrive. Contacts enter mData through add/addAll, which pass through
 * fillWeStaff and may finish later on a pool thread. The group list is rebuilt with three fixed
 * groups first (my device, default, outer), and removeGroup relies on the default group sitting at
 * index 1. update, setStatus and reflashContactStatus all look contacts up in mData, so they only
 * touch contacts that are already loaded.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImContactDao;
import com.talnetra.www.database.dao.ImContactGroupDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.Contact.Device;
import com.talnetra.www.model.ContactGroup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.FriendGroup;
import com.talnetra.www.xmpp.packet.FriendGroup.FriendGroupItem;
import com.talnetra.www.xmpp.packet.FriendGroup.OperType;
import com.talnetra.www.xmpp.packet.contact.RequestFriendIQ;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class ContactsManager {
	private static ContactsManager mContactsManager;
	/**
	 * Set to false when a server load starts and by clearup, and set to true once the server's
	 * group reply has been applied, before any callback runs.
	 */
	private static boolean sLoaded;

	/**
	 * 是否已经初始化，已经被加载完成联系人列表
	 * 
	 */
	public static boolean IsLoaded() {
		return sLoaded;
	}

	/**
	 * The Context passed by the first caller is kept for the life of the instance, and later
	 * callers' contexts are ignored.
	 */
	public static ContactsManager getInstance(Context context) {
		if (mContactsManager == null)
			synchronized (ContactsManager.class) {
				if (mContactsManager == null)
					mContactsManager = new ContactsManager(context);
			}

		return mContactsManager;
	}

	private Context mContext;
	/**
	 * A CopyOnWriteArrayList lets loops walk a snapshot while pool threads from fillWeStaff add or
	 * replace contacts at the same time.
	 */
	private List<Contact> mData;// All Contacts
	/**
	 * After construction or a reload, indexes 0 to 2 hold the my-device, default and outer groups
	 * in that order.
	 */
	private List<ContactGroup> mContactGroups;
	private final String mDefaultGroupName;
	private final String mOuterGroupName;
	private final String mMyDevice;

	private ContactsManager(Context context) {
		mContext = context;
		mData = new CopyOnWriteArrayList<Contact>();
		mContactGroups = new CopyOnWriteArrayList<ContactGroup>();

		mDefaultGroupName = context.getString(R.string.txt_friend_home);
		mOuterGroupName = context.getString(R.string.txt_friend_partner);
		mMyDevice = context.getString(R.string.group_mydevice);

		mContactGroups.add(new ContactGroup(mMyDevice));
		mContactGroups.add(new ContactGroup(mDefaultGroupName));
		mContactGroups.add(new ContactGroup(mOuterGroupName));
	}

	/**
	 * Drops the shared instance, so the next getInstance builds a fresh one with only the three
	 * fixed groups. References to the old instance keep working on their own data.
	 */
	public static void clearup() {
		sLoaded = false;
		mContactsManager = null;
	}

	public void addAll(List<Contact> list) {
		for (Contact c : list)
			add(c);
	}

	/**
	 * Storing a contact is delegated to fillWeStaff, so the contact may only show up in mData
	 * after a staff lookup on a pool thread.
	 */
	public void add(Contact c) {
		fillWeStaff(c);
	}

	/**
	 * A contact already present is only changed when it is a non-friend: its status and device
	 * list follow the presence. Existing friends are left as they are, and a new contact is added
	 * without using the presence.
	 */
	public void add(Contact c, Presence pre) {
		if (c != null) {
			int idx = mData.indexOf(c);
			if (idx != -1) {
				Contact existContact = mData.get(idx);
				if (existContact.isNonFriend()) {
					int status = StatusUtils.getTypeFromPresence(pre);
					existContact.setStatusType(status);
					if (status == 6)
						existContact.removeDevice(new Device(pre));
					else
						existContact.addDevice(new Device(pre));
				}
			} else
				add(c);
		}
	}

	/**
	 * Returns a new list holding only contacts that are friends on both sides (isBoth).
	 * getAllContacts applies the looser rule of leaving out only non-friends.
	 */
	public List<Contact> getAll() {
		List<Contact> list = new ArrayList<Contact>();
		for (Contact c : mData) {
			if (c.isBoth())
				list.add(c);
		}
		return list;
	}

	public List<Contact> getAllContacts() {
		List<Contact> list = new ArrayList<Contact>();
		for (Contact c : mData) {
			if (!c.isNonFriend())
				list.add(c);
		}
		return list;
	}

	public Contact getFriend(String jid) {
		int idx = mData.indexOf(new Contact(jid));
		return idx != -1 ? mData.get(idx) : null;
	}

	/**
	 * Same lookup as getFriend, except a contact that is not isBoth yields null.
	 */
	public Contact getMySelfFriend(String jid) {
		int idx = mData.indexOf(new Contact(jid));
		if (idx != -1) {
			Contact contact = mData.get(idx);
			if (contact.isBoth())
				return contact;
		}
		return null;
	}

	public Contact get(String jid) {
		int idx = mData.indexOf(new Contact(jid));
		return idx > -1 ? mData.get(idx) : null;
	}

	public boolean remove(Contact c) {
		return mData.remove(c);
	}

	public boolean remove(String barejid) {
		return remove(new Contact(barejid));
	}

	/**
	 * The contact is found by uc's bare address, and the stored instance is changed rather than
	 * uc. The return value is the contact's property-changed flag as it was before it is reset
	 * here.
	 */
	public boolean update(Contact uc, Presence pre) {
		String curEno = StringUtils.parseEno(FaFa.getCurrentJid());
		boolean updated = false;
		String user = uc.getBareAddr();
		Contact c = getFriend(user);

		if (c != null) {
			synchronized (c) {
				String gn = uc.getGroupName();

				// Contacts from the current user's enterprise keep uc's group name, falling back
				// to the default group when it is null. Contacts from any other enterprise always
				// go into the outer group.
				if (curEno.equals(c.getEno())) {
					// 共同好友并且分组信息为空时，就用默认分组
					if (gn == null)
						gn = mDefaultGroupName;
				} else
					// 外企业的用户就强制归入外部好友的分组
					gn = mOuterGroupName;

				c.addDevice(new Device(pre));
				c.setSignature(pre.getSignature());
				c.setChName(uc.getChName());
				c.setBoth(uc.isBoth());
				c.setGroupName(gn);
				c.setStatusType(StatusUtils.getTypeFromPresence(pre));
				// The flag is read and cleared inside the lock, so each change is reported once.
				// fillWeStaff then re-inserts the contact, which moves it to the end of mData.
				updated = c.isPropertyChanged();
				c.setPropertyChanged(false);

				// 可能状态有变更.需要加载员工信息
				fillWeStaff(c);
			}
		}

		return updated;
	}

	/**
	 * Contacts with no group name are ignored. Status type 6 removes the device matching the
	 * presence's resource, and any other type adds a device built from the presence.
	 */
	public void setStatus(Presence pre) {
		String from = pre.getFrom();
		String user = StringUtils.parseBareAddress(from);
		Contact c = getFriend(user);

		if (c != null) {
			if (c.getGroupName() == null)
				return;

			int status = StatusUtils.getTypeFromPresence(pre);
			if (status == 6)
				c.removeDevice(StringUtils.parseResource(from));
			else
				c.addDevice(new Device(pre));
			
			// The contact's status comes from its first remaining device. For example, after the
			// last device is removed the list is empty, so the status becomes 6.
			c.setStatusType(c.getDevices().size() > 0 ? c.getDevices().get(0).getStatus() : 6);
			c.setPropertyChanged(false);
		}
	}

	public void setSignature(String jid, String sign) {
		Contact c = getFriend(jid);
		if (c != null) {
			if (c.getGroupName() == null)
				return;

			c.setSignature(sign);
			c.setPropertyChanged(false);
		}
	}

	public List<ContactGroup> getGroups() {
		// A read-only view, so callers cannot modify it, but it reflects later changes made here.
		return Collections.unmodifiableList(mContactGroups);
	}

	/**
	 * Equality on ContactGroup decides duplicates, so a name already present is not added again.
	 */
	public void addGroup(String groupName) {
		ContactGroup cg = new ContactGroup(groupName);
		if (!mContactGroups.contains(cg))
			mContactGroups.add(cg);
	}

	public ContactGroup getGroup(String group) {
		int idx = mContactGroups.indexOf(new ContactGroup(group));
		return idx > -1 ? mContactGroups.get(idx) : null;
	}

	public void renameGroup(String old, String name) {
		ContactGroup cg = getGroup(old);

		if (cg != null)
			cg.setGroupName(name);
	}

	/**
	 * The removed group's contacts are appended to the group at index 1 and renamed to the default
	 * group name. Only then is the group removed, so groupIdx still points at it.
	 */
	public void removeGroup(int groupIdx) {
		// An index outside the list throws IndexOutOfBoundsException before any contact is moved.
		List<Contact> list = mContactGroups.get(groupIdx).getContacts();
		mContactGroups.get(1).addContact(list);
		for (Contact c : list)
			c.setGroupName(mDefaultGroupName);

		mContactGroups.remove(groupIdx);
	}

	/**
	 * Returns the first group flagged as expanded, or null, so a rebuilt group list can restore
	 * that flag.
	 */
	private ContactGroup expandGroup() {
		ContactGroup res = null;
		for (ContactGroup group : mContactGroups) {
			if (group.isExpanded()) {
				res = group;
				break;
			}
		}

		return res;
	}

	/**
	 * 从数据库中加载数据
	 * 
	 * @param sqm
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void loadFromDB(SQLiteManager sqm) {
		// Groups and contacts are reset to the same three fixed groups as the constructor, then
		// the stored groups are appended after them. Contacts are added through addAll, so some
		// may arrive asynchronously.
		mContactGroups.clear();
		mData.clear();
		mContactGroups.add(new ContactGroup(mMyDevice));
		mContactGroups.add(new ContactGroup(mDefaultGroupName));
		mContactGroups.add(new ContactGroup(mOuterGroupName));
		mContactGroups.addAll((Collection<? extends ContactGroup>) sqm.query(ImContactGroupDao.class, null, (String[]) null));
		addAll(sqm.query(ImContactDao.class, null, (String[]) null));
	}

	/**
	 * 下载，刷新，保存联系人分组和联系人
	 * 
	 * @param service
	 * @param bareJid
	 * @param callBack
	 */
	public void loadFromServer(IFaFaMainService service, String bareJid, final GetDataCallback callBack) {
		// Clearing the flag first makes IsLoaded report false until the server's reply has been
		// processed.
		sLoaded = false;
		FriendGroup iq = new FriendGroup();
		iq.setType(IQ.Type.GET);
		iq.setFrom(bareJid);
		iq.setOperType(OperType.query);

		try {
			service.sendPacketWithResponse(iq, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet pt) throws RemoteException {
					// A null or error reply leaves the groups, contacts and sLoaded untouched, and
					// the callback is never called.
					if (pt == null || pt.getError() != null)
						return;

					FriendGroup fg = (FriendGroup) pt;
					List<FriendGroupItem> list = fg.getItems();
					ContactGroup expandgroup = expandGroup();
					List<ContactGroup> cgs = new ArrayList<ContactGroup>();
					// Stored groups are deleted and the list is reset only when the server
					// returned at least one group. With an empty reply the old groups stay, but
					// contacts are still cleared below.
					if (list.size() > 0) {
						SQLiteManager.getInstance(mContext).delete(ImContactGroupDao.class, null, new String[] {});
						mContactGroups.clear();
						mContactGroups.add(new ContactGroup(mMyDevice));
						mContactGroups.add(new ContactGroup(mDefaultGroupName));
						mContactGroups.add(new ContactGroup(mOuterGroupName));
					}

					for (FriendGroupItem item : list) {
						ContactGroup cg = new ContactGroup(item.getGroupName());
						// Names that match a fixed group or repeat an earlier item are skipped.
						// Only newly added groups go into cgs, which is what gets saved.
						if (!mContactGroups.contains(cg)) {
							mContactGroups.add(cg);
							cgs.add(cg);
						}
					}

					// The groups are new objects, so the previously expanded group is found again
					// by equality and its flag is set on the matching new instance.
					int index = mContactGroups.indexOf(expandgroup);
					if (expandgroup != null && index != -1)
						mContactGroups.get(index).setExpanded(true);

					SQLiteManager.getInstance(mContext).save(ImContactGroupDao.class, cgs);
					SQLiteManager.getInstance(mContext).delete(ImContactDao.class, null, new String[] {});
					mData.clear();
					// The entry count is read before reloadRoster so the loop below can tell when
					// the roster has changed.
					int entryCoun = service.getRosterEntryCount();
					service.reloadRoster();

					sLoaded = true;
					if (callBack != null) {
						// 等待花名册条目数变化，最多等待数秒
						int count = 5;
						// Checks the count once per second. With count at 5, 4, 3 and 2 it sleeps
						// if nothing changed, and at 1 it calls onFinish anyway, so the reply
						// thread blocks for at most about four seconds. An interrupt ends the wait
						// without calling onFinish.
						while (count > 0) {
							try {
								if (entryCoun != service.getRosterEntryCount() || count == 1) {
									callBack.onFinish();
									break;
								} else {
									count--;
									Thread.sleep(1000);
								}
							} catch (InterruptedException e) {
								break;
							}
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadFromServer(IFaFaMainService service, String jid) {
		this.loadFromServer(service, jid, null);
	}


	/**
	 * Runs on a pool thread. It first waits for a non-empty presence map, then rebuilds every
	 * contact's devices and status from it.
	 */
	public void reflashContactStatus(final IFaFaMainService service, String bareJid) {
		ThreadPoolHelper.execInCached(new Runnable() {
			int times = 5;
			Map<String, Map<String, Presence>> map = null;

			@Override
			public void run() {
				try {
					map = service.getPresenceMap();
					// With times starting at 5, the map is fetched up to six times, with 500 ms
					// sleeps between fetches, or about 2.5 seconds in all. A map that is still
					// empty but not null is still applied below.
					while (times > 0) {
						if (map != null && map.size() != 0)
							break;

						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						map = service.getPresenceMap();
						times--;
					}

					if (map != null) {
						for (Contact c : mData) {
							// Every contact is first reset to status type 6 with no devices, so
							// contacts missing from the map end up with that status.
							if(c.getStatusType() != 6){
								c.clearDevices();
								c.setStatusType(6);
							}

							Map<String, Presence> pres = map.get(c.getBareAddr());
							if (pres == null)
								continue;

							// The contact passes itself to update, so group and name values come
							// from its own fields. Because update re-adds the contact to mData,
							// this loop depends on iterating a copy-on-write snapshot.
							for (Presence pre : pres.values())
								update(c, pre);
						}

						// Listeners receive the broadcast only when a map was obtained. A null map
						// or an exception sends nothing.
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A contact whose ChName is non-empty and differs from its name is stored right away.
	 * Otherwise, a pool thread fetches the staff record, copies its nickname into ChName when one
	 * is found, and stores the contact even if the lookup returned null.
	 */
	private void fillWeStaff(final Contact c) {
		if (c != null) {
			if (!Utils.stringIsNull(c.getChName()) && !c.getName().equals(c.getChName())) {
				addContact(c);
			} else
				ThreadPoolHelper.execInCached(new Runnable() {
					@Override
					public void run() {
						StaffFull staff = Utils.getStaffFull(c.getBareAddr());
						if (staff != null) {
							c.setChName(staff.getNickName());
						}
						addContact(c);
					}
				});
		}
	}

	/**
	 * Removing before adding replaces any equal contact with this instance and keeps one entry per
	 * contact. The lock keeps concurrent pool threads from interleaving the two steps.
	 */
	private void addContact(Contact c) {
		synchronized (mData) {
			mData.remove(c);
			mData.add(c);
		}
	}

	/**
	 * An empty or null group name is replaced by the same string used for the default group. The
	 * result is shown only as a toast and does not change local contact state.
	 */
	public void addFriend(String bareid, String authDesc, String groupName) {
		String string = mContext.getResources().getString(R.string.txt_friend_home);
		RequestFriendIQ requestFriend = new RequestFriendIQ();
		requestFriend.setType(IQ.Type.SET);
		requestFriend.setAuthDesc(authDesc);
		requestFriend.setGroupName(Utils.stringIsNull(groupName) ? string : groupName);
		
		requestFriend.setTo(bareid);
		try {
			FaFaCoreService.getService().sendPacketWithResponse(requestFriend, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet pt) throws RemoteException {
					// A null reply, a non-IQ packet or an error reply all show the same failure
					// toast, as does an exception thrown while sending.
					if (pt == null || !(pt instanceof IQ) || pt.getError() != null) {
						FaFaCoreService.displayToast("发送申请失败");
						return;
					}
					FaFaCoreService.displayToast("发送申请成功");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			FaFaCoreService.displayToast("发送申请失败");
		}
	}
}
