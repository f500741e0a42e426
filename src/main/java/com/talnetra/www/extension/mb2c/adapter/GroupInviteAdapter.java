/*
 * Lists contacts for a group-invitation picker, sorted with Contact.ComparatorIndexContact,
 * grouped under headers A–Z and '#', and indexed for fast scrolling through SectionIndexer.
 * initData reloads every contact from ContactsManager, then drops members already in groupId (read
 * from the local database) and the contact whose bare id SettingsManager holds. The overridden
 * notifyDataSetChanged reruns initData, so list edits made through addData, addAll or remove are
 * replaced by a fresh load. notifyDataSetChangedNew redraws without reloading. Each row's checkbox
 * mirrors that Contact's isExpanded flag.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.StringMatcher;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.xmpp.packet.GroupMemberItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupInviteAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Section index i is the character at i, so 'A' is 0 and '#' is 26.
     */
    private static final String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private List<Contact> mData = new ArrayList<Contact>();
    private Context mContext;
    private LayoutInflater mInflater;
    private Comparator<Contact> comparator;
    private String groupId;

    public GroupInviteAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.comparator = new Contact.ComparatorIndexContact();
        initData();
    }

    public GroupInviteAdapter(Context context,String groupId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.comparator = new Contact.ComparatorIndexContact();
        this.groupId = groupId;
        initData();
    }

    public synchronized void initData() {
        ContactsManager cm = ContactsManager.getInstance(mContext);
        List<Contact> list = cm.getAll();
        // Sorting happens before filtering. Header placement in getView assumes rows of the same
        // section are adjacent, which this sorted order is relied on to provide.
        Collections.sort(list, comparator);
        mData.clear();
        mData.addAll(list);
        // contacts already in the group are not offered for invitation
        if (groupId != null && !groupId.equals("")){
            SQLiteManager manager =  SQLiteManager.getInstance(mContext);
            List<GroupMemberItems.Item> items =  (List<GroupMemberItems.Item>) manager.query(GroupMemberDao.class,"group_id=?",
                    new String[]{groupId});
            for (GroupMemberItems.Item item : items){
                // Only the part of the member id before the first "/" is used: "x/y" becomes "x".
                // Removal depends on Contact equality for the Contact built from that value.
                mData.remove(new Contact(item.getMemberId().split("/")[0]));
            }
        }

        // Runs whether or not a groupId was given, so the contact matching SettingsManager's bare
        // id is always left out.
        mData.remove(new Contact(SettingsManager.getSettingsManager(mContext).getBareId()));
    }

    public void addData(List<Contact> list) {
        // The caller's list becomes the adapter's list without a copy. A later initData clears and
        // refills that same list object.
        mData = list;
        super.notifyDataSetChanged();
    }

    public void addAll(List<Contact> list) {
        synchronized (mData) {
            mData.addAll(list);
        }
    }

    public List<Contact> getAll() {
        return mData;
    }

    public void remove(Contact c) {
        synchronized (mData) {
            mData.remove(c);
        }
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Contact getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        initData();
        super.notifyDataSetChanged();
    }

    /**
     * Redraws from the current in-memory list, keeping edits and checkbox state instead of
     * reloading.
     */
    public void notifyDataSetChangedNew() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        Contact c = getItem(position);
        if (c != null) {
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = mInflater.inflate(R.layout.act_im_group_invite_index_contact_item, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
                holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
                holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
                holder.txtSignature = (TextView) convertView.findViewById(R.id.txtSignature);
                holder.txtSub = (TextView) convertView.findViewById(R.id.txtSub);
                holder.indexTxt = (TextView) convertView.findViewById(R.id.indexTxt);
                holder.dividing = convertView.findViewById(R.id.dividing);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbBox);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Headers are hidden first because recycled rows may still show the header of an
            // earlier row.
            holder.indexTxt.setVisibility(View.GONE);
            holder.dividing.setVisibility(View.GONE);
            int index = getSectionForPosition(position);
            char i = index>=0&&index<mSections.length()?mSections.charAt(index):' ';
            // Row 0 always gets a header. Any later row gets one only when its section differs
            // from the row above: with first pinyin letters "a" then "b", row 1 has section 1
            // against 0, so it shows "B".
            if (position == 0) {
                holder.indexTxt.setText(String.format("%s", i));
                holder.indexTxt.setVisibility(View.VISIBLE);
                holder.dividing.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            } else {
                int beforeIndex = getSectionForPosition(position - 1);
                if (beforeIndex != index) {
                    holder.indexTxt.setText(String.format("%s", i));
                    holder.indexTxt.setVisibility(View.VISIBLE);
                    holder.dividing.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.GONE);
                }
            }

            holder.txtUserName.setText(c.getChName());
            holder.txtSignature.setText(Utils.stringIsNull(c.getSignature()) ? "" : c.getSignature());
            // Resets to the default head image before UILHelper sets this contact's avatar, so a
            // recycled row does not keep another contact's picture.
            holder.imgHead.setImageResource(R.drawable.public_head_person);
            holder.imgStatus.setImageDrawable(null);
            UILHelper.displayStaffImage(c.getBareAddr(), holder.imgHead, 0, true);
            // The checkbox only reflects isExpanded. This adapter never changes that flag.
            holder.checkBox.setChecked(c.isExpanded());
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Each section is a one-character string taken from mSections in order.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks from the requested section down toward 0 and returns the first row whose pinyin
        // starts with that section's letter. At i == 0 it looks for a row starting with a digit
        // 0–9 instead. Example: asking for 'D' with no D rows but a C row at 5 returns 5. It
        // returns 0 if nothing matches.
        int item = 0;
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(getItem(j).getPinYin().charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(getItem(j).getPinYin().charAt(0)), String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        return item;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan over mSections. The first letter that StringMatcher matches against the
        // contact's first pinyin character gives the section. Characters matching no letter fall
        // into section 0.
        for (int i = 0; i < mSections.length(); i++) {
            if (StringMatcher.match(String.valueOf(getItem(position).getPinYin().charAt(0)), String.valueOf(mSections.charAt(i)))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the same live list object as getAll.
     */
    public List<Contact> getList() {
        return mData;
    }

    private static class ChildViewHolder {
        CircleImageView imgHead;
        ImageView imgStatus;
        TextView indexTxt;
        View dividing;
        CheckBox checkBox;
        TextView txtSub;
        TextView txtUserName;
        TextView txtSignature;
        View divider;
    }
}
