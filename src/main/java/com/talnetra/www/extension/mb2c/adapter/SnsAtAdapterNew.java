/*
 * Feeds the user's contacts to a ListView, sorted by Contact.ComparatorIndexContact and without
 * the user's own entry, with a letter header per group, a check box per row and fast-scroll
 * indexing. initData reloads mData from ContactsManager. It runs from each constructor and on
 * every notifyDataSetChanged call, while addData swaps in a caller's list and refreshes without
 * reloading. getView, getPositionForSection and getSectionForPosition all place a contact in a
 * group by matching the first character of its pinyin against the 27 characters of mSections.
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
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SnsAtAdapterNew extends BaseAdapter implements SectionIndexer {

	/**
	 * Section characters in index order: position i in this string is section i, and '#' is last
	 * at index 26.
	 */
	private static final String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private List<Contact> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	private Comparator<Contact> comparator;

	public SnsAtAdapterNew(Context context) {

		mData = new ArrayList<Contact>();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		comparator = new Contact.ComparatorIndexContact();
		initData();
	}

	public SnsAtAdapterNew(Context context, String groupId) {

		mData = new ArrayList<Contact>();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		comparator = new Contact.ComparatorIndexContact();
		initData();
	}

	/**
	 * Synchronized with notifyDataSetChanged so two reloads cannot interleave their clear and
	 * addAll on mData. List.remove drops only the first element equal to a Contact built from the
	 * user's bare id.
	 */
	private synchronized void initData() {
		ContactsManager cm = ContactsManager.getInstance(mContext);
		List<Contact> list = cm.getAll();// 得到联系人列表
		Collections.sort(list, comparator);
		mData.clear();
		mData.addAll(list);
		mData.remove(new Contact(SettingsManager.getSettingsManager(mContext)
				.getBareId()));
	}

	/**
	 * A copy of the passed list replaces mData and the view refreshes without reloading from
	 * ContactsManager, so the caller's list is left untouched.
	 */
	public void addData(List<Contact> contacts) {

		mData = new ArrayList<Contact>(contacts);
		super.notifyDataSetChanged();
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
	 * Unlike the BaseAdapter default, every call reloads and re-sorts from ContactsManager, so a
	 * list installed by addData is replaced the next time this method runs.
	 */
	@Override
	public synchronized void notifyDataSetChanged() {

		initData();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;
		final Contact c = getItem(position);
		if (null == c)
			return convertView;
		if (null == convertView) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(
					R.layout.act_im_group_invite_index_contact_item, null);
			holder.imgHead = (CircleImageView) convertView
					.findViewById(R.id.imgHead);
			holder.imgStatus = (ImageView) convertView
					.findViewById(R.id.imgStatus);
			holder.txtUserName = (TextView) convertView
					.findViewById(R.id.txtUserName);
			holder.txtSignature = (TextView) convertView
					.findViewById(R.id.txtSignature);
			holder.txtSub = (TextView) convertView.findViewById(R.id.txtSub);
			holder.indexTxt = (TextView) convertView.findViewById(R.id.indexTxt);
			holder.dividing = convertView.findViewById(R.id.dividing);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbBox);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		// Header views are hidden first because a recycled row may still show the header of an
		// earlier position.
		holder.indexTxt.setVisibility(View.GONE);
		holder.dividing.setVisibility(View.GONE);

		// getSectionForPosition returns a value from 0 to 26, so this bounds check always passes
		// and p becomes a letter or '#'.
		int index = getSectionForPosition(position);
		char p = ' ';
		if (index >= 0 && index < mSections.length()) {
			p = mSections.charAt(index);
		}
		// A header shows on the first row and wherever the group changes. For rows "an" then "bo",
		// row 1 has section 1 against section 0 for row 0, so it gets header "B" and its divider
		// is hidden.
		if (position == 0) {
			holder.indexTxt.setText(String.format("%s", p));
			holder.indexTxt.setVisibility(View.VISIBLE);
			holder.dividing.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
		} else if (position > 0) { // 不是第一个成员
			int beforeIndex = getSectionForPosition(position - 1);
			if (beforeIndex != index) { // 与前一个成员不在同一分组
				holder.indexTxt.setText(String.format("%s", p));
				holder.indexTxt.setVisibility(View.VISIBLE);
				holder.dividing.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.GONE);
			}
		}

		holder.txtUserName.setText(c.getChName());
		holder.txtSignature.setText(Utils.stringIsNull(c.getSignature()) ? ""
				: c.getSignature());
		holder.imgHead.setImageResource(R.drawable.public_head_person);
		holder.imgStatus.setImageDrawable(null);

		UILHelper.displayStaffImage(c.getBareAddr(), holder.imgHead, 0, true);

		holder.checkBox.setChecked(c.isExpanded());
		return convertView;
	}

	@Override
	public Object[] getSections() {

		// Returns 27 one-character strings, one per mSections character, in section order.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {

		// Walks from the requested section down toward 0 and returns the first row whose pinyin
		// initial matches, so a section with no contacts jumps to the nearest earlier filled one.
		// Section 0 is tested against the digits 0 to 9 instead of its letter, and 0 is returned
		// when nothing matches. Up to sections times rows StringMatcher calls are made.
		for (int s = section; s >= 0; s--) {
			for (int j = 0; j < getCount(); j++) {
				if (s == 0) { // 第一个分组匹配数字开头
					for (int i = 0; i <= 9; i++) {
						if (StringMatcher.match(
								String.valueOf(getItem(j).getPinYin()
										.charAt(0)), String.valueOf(i)))
							return j;
					}
				} else if (StringMatcher.match(
						String.valueOf(getItem(j).getPinYin().charAt(0)),
						String.valueOf(mSections.charAt(s))))
					return j;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {

		// Gives the first mSections index whose character StringMatcher.match accepts for the
		// pinyin initial. An unmatched initial gives 0, which places the row in the 'A' group.
		// getPinYin must be non-empty, since charAt(0) is read.
		int i = 0;
		for (; i < mSections.length(); i++) {
			if (StringMatcher.match(
					String.valueOf(getItem(position).getPinYin().charAt(0)),
					String.valueOf(mSections.charAt(i))))
				return i;
		}
		return 0;
	}
	
	private static class ChildViewHolder {

		CircleImageView imgHead;
		ImageView imgStatus;
		TextView txtUserName;
		TextView txtSignature;
		TextView txtSub;
		TextView indexTxt;
		CheckBox checkBox;
		View dividing;
		View divider;
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it alter the rows that
	 * are shown.
	 */
	public List<Contact> getList() {

		return mData;
	}
}
