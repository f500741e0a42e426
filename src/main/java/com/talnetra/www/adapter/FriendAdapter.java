/*
 * Feeds an expandable friend list in which each group row shows a contact group with its online
 * and total counts. Each child row shows one contact's name and head image. Groups and contacts
 * are read from ContactsManager, and contacts are sorted into groups by group name. The data is
 * rebuilt in the constructor and again on every notifyDataSetChanged.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.ContactGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 好友列表Adapter
 */
public class FriendAdapter  extends BaseExpandableListAdapter {
	
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * A copy-on-write list lets rows be read while initData clears and refills it.
	 */
	private List<ContactGroup> mData = new CopyOnWriteArrayList<ContactGroup>();
    /**
     * These two localized names identify the groups that must sit at index 0 and index 1 of the
     * manager's group list.
     */
    private final String mDefaultGroupName;
    private final String mOuterGroupName;

    public FriendAdapter(Context context) {
		inflater=LayoutInflater.from(context);
		mContext = context;
		mDefaultGroupName = context.getResources().getString(R.string.txt_friend_home);
		mOuterGroupName = context.getResources().getString(R.string.txt_friend_partner);
		initData();
	}

	/**
	 * Replaces the group list with the manager's groups, then redistributes contacts into them.
	 */
	private void initData(){
		mData.clear();
        ContactsManager cm = ContactsManager.getInstance(mContext);
        List<Contact> list = cm.getAll();
        mData.addAll(cm.getGroups());
        //添加好友
        if (list != null && list.size() != 0){
            for (ContactGroup cg : mData){
                cg.clear();
            }
            for (Contact contact : list) {
                // Names equal to the two localized group names go straight to index 0 or 1, with
                // no lookup.
                if (mDefaultGroupName.equals(contact.getGroupName())){
                    mData.get(0).addContact(contact);
                }else if (mOuterGroupName.equals(contact.getGroupName())){
                    mData.get(1).addContact(contact);
                }else{
                    // Any other group is found by equality with a new ContactGroup built from the
                    // name. Contacts whose group isn't found are skipped.
                    int idx = mData.indexOf(new ContactGroup(contact.getGroupName()));
                    if (idx < 0) continue;
                    mData.get(idx).addContact(contact);
                }
            }
            for (ContactGroup cg : mData){
                cg.sortContact();
            }
        }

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
		// Returns null for a child position past the end of its group.
		return getChildrenCount(groupPosition) <= childPosition ? null : mData.get(groupPosition).getContact(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (null == convertView) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.act_im_explv_group_item, null);
			holder.imgExpand = (ImageView) convertView.findViewById(R.id.imgExpand);
			holder.txtGroupName = (TextView) convertView.findViewById(R.id.txtGroupName);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			holder.imgExpand.setImageResource(R.drawable.home_niddle_open);
		} else {
			holder.imgExpand.setImageResource(R.drawable.home_middle_close);
		}
		ContactGroup info = getGroup(groupPosition);
		holder.txtGroupName.setText(info.getGroupName());
        // The count is shown as online over total, so 3 online out of 10 reads "[3/10]".
        holder.txtCount.setText(String.format("[%s/%s]",info.getOnline(), info.getCount()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Contact c = getChild(groupPosition,childPosition);
		// When there is no contact at that position, convertView is returned exactly as passed.
		if (null != c) {
			ChildViewHolder holder;
			if (null == convertView) {
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.act_invitefriend_list_item, null);
				holder.imgFriendHead = (ImageView) convertView.findViewById(R.id.imgFriendHead);
	            holder.txtFriendName = (TextView) convertView.findViewById(R.id.txtFriendName);
	            convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			
			// The default head is set first, so a recycled row doesn't show the previous contact's
			// image. UILHelper then loads the contact's image by bare address.
			holder.imgFriendHead.setImageResource(R.drawable.public_head_person);
			holder.txtFriendName.setText(c.getChName());
			UILHelper.displayStaffImage(c.getBareAddr(), holder.imgFriendHead, 0, true);
		}
		return convertView;
	}
	
	@Override
	public synchronized void notifyDataSetChanged() {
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

	public static class ChildViewHolder {
		ImageView imgFriendHead;
        TextView txtFriendName;
	    public CheckBox select;
    }
}
