/*
 * Feeds an expandable list with contact groups from ContactsManager, and rebuilds the whole group
 * list on every notifyDataSetChanged call. initData takes the manager's groups, empties them,
 * keeps all but the my-device group, then puts each contact into the group whose name matches. The
 * current user's devices are split into one child per device in the my-device group, which is
 * shown first. The group and child views reuse cached holders, and the child view switches between
 * a contact layout and a device layout with a ban button. Expanding or collapsing a group is
 * recorded on the ContactGroup object.
 */
package com.talnetra.www.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactGroup;
import com.talnetra.www.xmpp.packet.BanDeviceIQ;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactAdapter extends BaseExpandableListAdapter {

	/**
	 * A copy-on-write list, so loops over it in findContactGroup and the sort pass walk a snapshot
	 * while initData clears and refills it.
	 */
	private List<ContactGroup> mData;

	private LayoutInflater mLayoutmInflater;

	private Context mContext;
	/**
	 * Group names come from string resources; mMyDevice is compared with group names to choose
	 * device handling in both initData and getChildView.
	 */
	private final String mOuterGroupName;
	private final String innerGroupName;
	private final String mMyDevice;

	public ContactAdapter(Context c) {
		mData = new CopyOnWriteArrayList<ContactGroup>();
		mLayoutmInflater = LayoutInflater.from(c);
		mContext = c;
		mOuterGroupName = c.getString(R.string.txt_friend_partner);
		innerGroupName = c.getString(R.string.txt_friend_home);
		mMyDevice = c.getString(R.string.group_mydevice);
		initData();
	}

	private void initData() {
		mData.clear();
		ContactsManager cm = ContactsManager.getInstance(mContext);

		List<Contact> list = cm.getAll();
		List<ContactGroup> cgs = cm.getGroups();
		for (ContactGroup cg : cgs) {
			// Every manager group is cleared before contacts are added again below, the my-device
			// group included, even though that group is only added to mData later.
			cg.clear();
			if (!mMyDevice.equals(cg.getGroupName())) {
				mData.add(cg);
			}
		}
		if (list != null) {
			for (Contact contact : list) {
				if (mMyDevice.equals(contact.getGroupName())) {
					List<Contact.Device> devs = contact.getDevices();
					// A contact whose only device has resource "FaFaAndroid" is skipped, so it
					// produces no entry in the my-device group.
					if (devs.size() == 1
							&& "FaFaAndroid".equals(devs.get(0).getResource()))
						continue;
					ContactGroup cg = cm.getGroup(mMyDevice);
					if (cg != null) {
						for (Contact.Device dev : devs) {
							// Each remaining device except "FaFaAndroid" and those with status 6
							// becomes its own child contact.
							if (!"FaFaAndroid".equals(dev.getResource())
									&& 6 != dev.getStatus()) {
								// The synthetic id joins address and resource with a comma, e.g.
								// "a@b" plus "FaFaWin" gives "a@b,FaFaWin"; getChildView splits on
								// the comma to get the address back.
								Contact c = new Contact(contact.getBareAddr()
										+ "," + dev.getResource());
								c.setChName(StatusUtils.getMyDevice(dev
										.getResource()));
								c.addDevice(dev);
								c.setStatusType(dev.getStatus());
								cg.addContact(c);
							}
						}
						// The indexOf check stops the group being inserted twice when several
						// contacts fall into it; index 0 puts it at the top of the list.
						if (cg.getCount() > 0 && mData.indexOf(cg) < 0)
							mData.add(0, cg);
					}
				} else {
					// A contact whose group name matches no group in mData is not shown.
					findAndAdd(contact);
				}
			}
		}
		for (ContactGroup cg : mData)
			cg.sortContact();
	}

	/**
	 * Linear search by name. result is reset to null after each mismatch, so the method returns
	 * null when no group matches.
	 */
	private ContactGroup findContactGroup(String groupName) {
		ContactGroup result = null;
		Iterator<ContactGroup> iterator = mData.iterator();
		while (iterator.hasNext()) {
			result = iterator.next();
			if (result.getGroupName().equals(groupName))
				break;
			result = null;
		}
		return result;
	}

	private void findAndAdd(Contact contact) {
		ContactGroup cg = findContactGroup(contact.getGroupName());
		if (cg != null)
			cg.addContact(contact);
	}

	@Override
	public synchronized int getGroupCount() {
		return mData.size();
	}

	@Override
	public synchronized int getChildrenCount(int groupPosition) {
		return mData.get(groupPosition).getCount();
	}

	@Override
	public ContactGroup getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public Contact getChild(int groupPosition, int childPosition) {
		// Returns null for a child position past the group's size; getChildView then returns
		// convertView without binding it.
		if (getChildrenCount(groupPosition) <= childPosition)
			return null;
		return mData.get(groupPosition).getContact(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the view's tag is reused.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = mLayoutmInflater.inflate(
					R.layout.act_im_explv_group_item, null);
			holder.imgExpand = (ImageView) convertView
					.findViewById(R.id.imgExpand);
			holder.txtGroupName = (TextView) convertView
					.findViewById(R.id.txtGroupName);
			holder.txtCount = (TextView) convertView
					.findViewById(R.id.txtCount);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		if (isExpanded)
			holder.imgExpand.setImageResource(R.drawable.home_niddle_open);
		else
			holder.imgExpand.setImageResource(R.drawable.home_middle_close);

		ContactGroup info = getGroup(groupPosition);
		holder.txtGroupName.setText(info.getGroupName());
		// Shows online over total, e.g. "[3/10]" for 3 online of 10 contacts.
		holder.txtCount.setText(String.format("[%s/%s]", info.getOnline(),
				info.getCount()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// With a null child, convertView is returned as it came in, possibly null.
		Contact c = getChild(groupPosition, childPosition);

		if (c != null) {
			ChildViewHolder holder;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = mLayoutmInflater.inflate(
						R.layout.act_im_contact_child_item, null);
				holder.rlNormal = (RelativeLayout) convertView
						.findViewById(R.id.rlNormal);
				holder.rlMyDevice = (RelativeLayout) convertView
						.findViewById(R.id.rlMyDevice);
				holder.imgHead1 = (ImageView) convertView
						.findViewById(R.id.imgHead1);
				holder.imgStatus1 = (ImageView) convertView
						.findViewById(R.id.imgStatus1);
				holder.imgHead2 = (ImageView) convertView
						.findViewById(R.id.imgHead2);
				holder.imgStatus2 = (ImageView) convertView
						.findViewById(R.id.imgStatus2);
				holder.txtUserName1 = (TextView) convertView
						.findViewById(R.id.txtUserName1);
				holder.txtSignature1 = (TextView) convertView
						.findViewById(R.id.txtSignature1);
				holder.txtSub1 = (TextView) convertView
						.findViewById(R.id.txtSub1);
				holder.txtUserName2 = (TextView) convertView
						.findViewById(R.id.txtUserName2);
				holder.btnBan = (Button) convertView.findViewById(R.id.btnBan);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}

			ContactGroup info = getGroup(groupPosition);
			// In the my-device group, the device layout is shown and the contact layout is hidden;
			// both live in the same inflated row.
			if (info.getGroupName().equals(mMyDevice)) {
				holder.rlNormal.setVisibility(View.GONE);
				holder.rlMyDevice.setVisibility(View.VISIBLE);
				holder.txtUserName2.setText(c.getChName());
				String resource = c.getPriorityResource();
				// For the "FaFaWin" resource, the status icon follows the status, except for
				// status 0 or 6 which show no icon; other resources show a device icon unless the
				// status is 6.
				if ("FaFaWin".equals(resource)) {
					if (c.getStatusType() != 0
							&& c.getStatusType() != 6)
						holder.imgStatus2.setImageResource(StatusUtils
								.getStatusImg(c.getStatusType()));
					else
						holder.imgStatus2.setImageDrawable(null);
				} else {
					if (c.getStatusType() == 6)
						holder.imgStatus2.setImageDrawable(null);
					else
						holder.imgStatus2.setImageResource(StatusUtils
								.getDeviceImg(resource));
				}
				if (c.getStatusType() == 6)
					holder.imgHead2
							.setImageResource(R.drawable.public_head_person_disable);
				else
					holder.imgHead2
							.setImageResource(R.drawable.public_head_person);

				// The ban button carries the device resource in its tag, because recycled rows
				// reuse the same button; the click handler reads the tag rather than the captured
				// contact.
				holder.btnBan.setTag(c.getPriorityResource());
				holder.btnBan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Object o = v.getTag();
						// Nothing happens when the tag is missing or empty.
						if (o != null && !Utils.stringIsNull(o.toString())) {
							new AlertDialog.Builder(mContext)
									.setTitle(R.string.txt_dialog_title)
									.setMessage(R.string.txt_ban_device_tip)
									.setPositiveButton(
											R.string.txt_dialog_exit_ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// 手动禁用设备
													try {
														// A RemoteException is only printed; the dialog is
														// dismissed either way.
														FaFaCoreService
																.getService()
																.sendPacket(
																		new BanDeviceIQ(
																				o.toString()));
													} catch (RemoteException e) {
														e.printStackTrace();
													}
													dialog.dismiss();
												}
											})
									.setNegativeButton(
											R.string.txt_dialog_exit_cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.dismiss();
												}
											}).create().show();
						}
					}
				});

				// Splitting on the comma recovers the bare address from the synthetic id built in
				// initData.
				UILHelper.displayStaffImage(c.getBareAddr().split(",")[0],
						holder.imgHead2, 0, c.getStatusType() != 6);
			} else {
				holder.rlNormal.setVisibility(View.VISIBLE);
				holder.rlMyDevice.setVisibility(View.GONE);
				holder.txtUserName1.setText(c.getChName());
				// Contacts in the inner group show no subtitle; other contacts for which isBoth is
				// true show their Ename in brackets, or nothing if it is empty.
				if (c.isBoth()) {
					if (innerGroupName.equals(c.getGroupName()))
						holder.txtSub1.setText("");
					else
						holder.txtSub1
								.setText(Utils.stringIsNull(c.getEname()) ? ""
										: "[" + c.getEname() + "]");
				} else {
					// Contacts for which isBoth is false get a fixed unverified label.
					holder.txtSub1.setText("[未认证]");
				}
				holder.txtSignature1.setText(Utils.stringIsNull(c
						.getSignature()) ? "" : c.getSignature());

				String resource = c.getPriorityResource();
				if ("FaFaWin".equals(resource)) {
					if (c.getStatusType() != 0
							&& c.getStatusType() != 6)
						holder.imgStatus1.setImageResource(StatusUtils
								.getStatusImg(c.getStatusType()));
					else
						holder.imgStatus1.setImageDrawable(null);

				} else {
					if (c.getStatusType() == 6)
						holder.imgStatus1.setImageDrawable(null);
					else
						holder.imgStatus1.setImageResource(StatusUtils
								.getDeviceImg(resource));
				}
				if (c.getStatusType() == 6)
					holder.imgHead1
							.setImageResource(R.drawable.public_head_person_disable);
				else
					holder.imgHead1
							.setImageResource(R.drawable.public_head_person);
				UILHelper.displayStaffImage(c.getBareAddr(), holder.imgHead1, 0,
						c.getStatusType() != 6);
			}
		}
		return convertView;
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		// The data is rebuilt before super notifies observers, so the list redraws from the fresh
		// groups.
		initData();
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class GroupViewHolder {
		ImageView imgExpand;
		TextView txtGroupName;
		TextView txtCount;
	}

	private static class ChildViewHolder {
		RelativeLayout rlMyDevice;
		RelativeLayout rlNormal;
		ImageView imgHead1;
		ImageView imgStatus1;
		ImageView imgHead2;
		ImageView imgStatus2;
		TextView txtUserName1;
		TextView txtSignature1;
		TextView txtSub1;
		TextView txtUserName2;
		Button btnBan;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		ContactGroup cg = getGroup(groupPosition);
		if (cg != null)
			cg.setExpanded(false);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		ContactGroup cg = getGroup(groupPosition);
		if (cg != null)
			cg.setExpanded(true);
	}
}
