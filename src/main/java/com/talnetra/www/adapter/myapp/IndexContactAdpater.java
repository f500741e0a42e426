/*
 * Shows every stored contact except the signed-in user in a ListView, ordered by
 * Contact.ComparatorIndexContact, with letter headers and SectionIndexer support for fast
 * scrolling. initData reloads the list from ContactsManager, and both the constructor and every
 * notifyDataSetChanged call it, so callers only need to notify after contacts change. getView
 * draws a row and shows its section letter when the row's section differs from the row above. It
 * gets each row's section from getSectionForPosition, which matches the first pinyin character
 * against the letter string through StringMatcher. getPositionForSection maps a letter back to a
 * row for the fast-scroll thumb.
 */
package com.talnetra.www.adapter.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.StringMatcher;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.manager.LoadDesignerManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexContactAdpater extends BaseAdapter implements SectionIndexer {

    /** The index section letters. */
    private static final String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    /** The inflater. */
    private LayoutInflater mInflater;

    /** The context. */
    private Context mContext;

    /** The data. */
    private List<Contact> mData = new ArrayList<Contact>();

    /** The comparator. */
    private Comparator<Contact> comparator;

    /**
     * Instantiates a new index contact adpater.
     * 
     * @param context
     *            the context
     */
    public IndexContactAdpater(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The comparator must be set before initData, which sorts with it.
        comparator = new Contact.ComparatorIndexContact();
        initData();
    }

    /**
     * Loads all contacts sorted by index, excluding the current user.
     */
    public synchronized void initData() {
        // Rebuilds mData in place rather than replacing it, so the list object the adapter reads
        // from stays the same across reloads.
        ContactsManager cm = ContactsManager.getInstance(mContext);
        List<Contact> list = cm.getAll();
        Collections.sort(list, comparator);
        mData.clear();
        mData.addAll(list);
        // Removal relies on Contact.equals: the first entry equal to a Contact built from the
        // current user's bare id is dropped, and only that one, since List.remove stops at the
        // first match.
        mData.remove(new Contact(SettingsManager.getSettingsManager(mContext)
                .getBareId()));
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

    /**
     * Reloading before the base notify means the view always rereads fresh data; any change made
     * directly to mData is replaced by the reload.
     */
    @Override
    public synchronized void notifyDataSetChanged() {
        initData();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact c = getItem(position);
        if (c == null) {
            return convertView;
        }
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.act_im_index_contact_item,
                    null);
            holder.imgHead = (CircleImageView) convertView
                    .findViewById(R.id.imgHead);
            holder.imgStatus = (ImageView) convertView
                    .findViewById(R.id.imgStatus);
            holder.txtUserName = (TextView) convertView
                    .findViewById(R.id.txtUserName);
            holder.txtSignature = (TextView) convertView
                    .findViewById(R.id.txtSignature);
            holder.indexTxt = (TextView) convertView
                    .findViewById(R.id.indexTxt);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A recycled row may still show a header from its last position, so it is hidden first and
        // shown again below only when needed.
        holder.indexTxt.setVisibility(View.GONE);
        int index = getSectionForPosition(position);
        char sectionChar = ' ';
        if (index >= 0 && index < mSections.length()) {
            sectionChar = mSections.charAt(index);
        }
        // Show the section header only on the first item of each section
        if (position == 0) {
            holder.indexTxt.setText(String.format("%s", sectionChar));
            holder.indexTxt.setVisibility(View.VISIBLE);

        } else {
            // Example: rows with pinyin "bai", "bo", "chen" get sections 1, 1 and 2, so only rows
            // 0 and 2 show headers, B and C.
            int beforeIndex = getSectionForPosition(position - 1);
            if (beforeIndex != index) {
                holder.indexTxt.setText(String.format("%s", sectionChar));
                holder.indexTxt.setVisibility(View.VISIBLE);

            }
        }

        holder.txtUserName.setText(c.getChName());
        holder.txtSignature
                .setText(Utils.stringIsNull(c.getSignature()) ? "" : c
                        .getSignature());
        // The default head is set first so a recycled row does not keep the previous contact's
        // photo while UILHelper loads the one for this contact's bare address.
        holder.imgHead.setImageResource(R.drawable.public_head_person);

        // Clears the status icon left by a recycled row before LoadDesignerManager sets this
        // contact's.
        holder.imgStatus.setImageDrawable(null);
        LoadDesignerManager.getInstance(mContext).loadDesigner(holder.imgStatus, c);
        UILHelper.displayStaffImage(c.getBareAddr(), holder.imgHead, 0, true);

        return convertView;
    }

    /**
     * The Class ChildViewHolder.
     */
    private static class ChildViewHolder {

        /** The txt user name. */
        TextView txtUserName;

        /** The txt sub. */
        TextView txtSub;

        /** The txt signature. */
        TextView txtSignature;

        /** The img head. */
        CircleImageView imgHead;

        /** The img status. */
        ImageView imgStatus;

        /** The index txt. */
        TextView indexTxt;

    }

    /**
     * Builds a fresh array of 27 one-character strings on each call.
     */
    @Override
    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    /**
     * Walks from the requested section down toward 0 and returns the first row of the nearest
     * section that has any rows; e.g. asking for D when the list holds only B and F names returns
     * the first B row. Section 0 is tested against the digits 0 to 9 rather than against A. If
     * nothing matches at all, the result is 0. Each step scans every row, so the cost grows with
     * sections times rows.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0, size = getCount(); j < size; j++) {
                if (i == 0) {
                    // For numeric section
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(
                                String.valueOf(getItem(j).getPinYin().charAt(0)),
                                String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher
                            .match(String.valueOf(getItem(j).getPinYin()
                                    .charAt(0)),
                                    String.valueOf(mSections
                                            .charAt(i))))
                        return j;
                }
            }
        }

        return 0;

    }

    /**
     * Returns the index of the first letter StringMatcher accepts for the row's first pinyin
     * character; a row matching no letter falls into section 0, the A section. Each contact's
     * pinyin must hold at least one character for charAt(0).
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSections.length(); i++) {
            if (StringMatcher.match(String.valueOf(getItem(position)
                    .getPinYin().charAt(0)), String.valueOf(mSections
                    .charAt(i)))) {
                {
                    return i;
                }
            }
        }

        return 0;

    }

}
