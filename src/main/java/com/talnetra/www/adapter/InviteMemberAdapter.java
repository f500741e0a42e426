/*
 * Lists contacts to invite, each row showing an avatar, a name and a check box, with rows kept
 * sorted by bare address. Contacts enter through add or addAll, which skip any already present,
 * and leave through remove or clear. Check state is a map from row position to a boolean. initData
 * rebuilds that map on every notifyDataSetChanged, so a check follows its contact when sorting or
 * removals shift rows. Callers read the selection through getCheckState and match its positions
 * against getAll.
 */
package com.talnetra.www.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InviteMemberAdapter extends BaseAdapter {
	/**
	 * Copy-on-write, so a read can iterate while another thread adds; add and remove do not
	 * refresh the view, so notifyDataSetChanged must follow them.
	 */
	private List<Contact> mData = new CopyOnWriteArrayList<Contact>();
	private LayoutInflater inflater;
	/**
	 * Maps position to checked flag; after initData it holds one entry for each row of mData.
	 */
	private HashMap<Integer, Boolean> checkState;
	/**
	 * Scratch copy of checkState, used only inside initData.
	 */
	private Map<Integer, Boolean> temp;
	/** The rows as the last initData left them, the positions the check state refers to. */
	private List<Contact> old = new ArrayList<Contact>();

	@SuppressLint("UseSparseArrays")
	public InviteMemberAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		checkState = new HashMap<Integer, Boolean>();
		temp = new HashMap<Integer, Boolean>();
	}

	/**
	 * Sorts, then gives every position a false default and puts earlier checks back over it.
	 * Checks follow their contacts, so a sort that moves a contact moves its check to the new row.
	 */
	public void initData() {
		sortData();
		temp.clear();
		temp.putAll(checkState);
		checkState.clear();
		for (int i = 0; i < mData.size(); i++) {
			checkState.put(i, false);
		}
		// For example, with old = [B, C] and C checked at position 1, adding A gives mData = [A,
		// B, C]; entry 1 looks up C, finds it at 2, and sets position 2 to true. A contact no
		// longer in mData gives -1, and its check is dropped.
		for (Map.Entry<Integer, Boolean> e : temp.entrySet()) {
			int k = e.getKey();
			// Skips positions outside the previous rows, which callers can add through the map
			// returned by getCheckState.
			if (k >= 0 && k < old.size()) {
				int n = mData.indexOf(old.get(k));
				if (n != -1)
					checkState.put(n, e.getValue());
			}
		}
		// Snapshot of this order, so the next rebuild can map positions back to contacts.
		old = new ArrayList<Contact>(mData);
	}

	/**
	 * Sorts a copy, then writes it back with one clear and addAll.
	 */
	private void sortData() {
		List<Contact> list = new ArrayList<Contact>(mData);
		Collections.sort(list, new ComparatorContact());
		mData.clear();
		mData.addAll(list);
	}

	/**
	 * indexOf relies on Contact.equals, so what counts as a duplicate is whatever that method
	 * treats as equal.
	 */
	public void add(Contact contact) {
		if (mData.indexOf(contact) == -1)
			mData.add(contact);
	}

	public void addAll(List<Contact> list) {
		for (Contact contact : list)
			add(contact);
	}

	public List<Contact> getAll() {
		return mData;
	}

	/**
	 * Removes the element that equals a new Contact built from the id, so it depends on
	 * Contact.equals matching on that id.
	 */
	public void remove(String bareId) {
		mData.remove(new Contact(bareId));
	}

	public void remove(Contact contact) {
		mData.remove(contact);
	}

	public void clear() {
		mData.clear();
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-sorts and rebuilds the check map before the rows rebind, so positions and checks line
		// up.
		initData();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contact c = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invite_group_member_item, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.cbBox = (CheckBox) convertView.findViewById(R.id.cbBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvName.setText(c.getChName());
		// Unboxes the map value, so every position needs an entry; that holds only if initData has
		// run since the last add or remove.
		holder.cbBox.setChecked(checkState.get(position));
		holder.ivHead.setImageResource(R.drawable.public_head_person);
		UILHelper.displayStaffImage(c.getBareAddr(), holder.ivHead,
				R.drawable.public_head_person, true);
		return convertView;
	}

	/**
	 * Live map, not a copy, so writes through it show on the next bind.
	 */
	public HashMap<Integer, Boolean> getCheckState() {
		return checkState;
	}

	class ComparatorContact implements Comparator<Contact> {
		@Override
		public int compare(Contact object1, Contact object2) {
			// Uses plain String order of bare addresses, so characters compare by their code
			// values.
			return object1.getBareAddr().compareTo(object2.getBareAddr());
		}
	}

	public class ViewHolder {
		ImageView ivHead;
		TextView tvName;
		public CheckBox cbBox;
	}

}
