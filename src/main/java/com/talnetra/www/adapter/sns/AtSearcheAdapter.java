/*
 * Lists Staff entries with nickname, enterprise short name and head image, and filters a keyed
 * staff map by a case-insensitive substring of its keys. mOriginalValues is the list actually
 * shown. The add methods edit it while skipping the signed-in staff by login account, the remove
 * methods edit it too, and StaffFilter.publishResults replaces its contents with filter results.
 * Filtering reads mObjects, the map given to the constructor. On an empty query it returns a
 * snapshot of the map's values taken on the first filter run. Filter runs performFiltering on a
 * worker thread and publishResults on the UI thread.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AtSearcheAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater mInflater;
	/**
	 * The rows on screen, read by getCount, getItem and getView and changed by the add and remove
	 * methods and by publishResults.
	 */
	private List<Staff> mOriginalValues;
	/**
	 * Values of mObjects copied on the first filter run; it is assigned nowhere else, so later
	 * changes to the map don't reach empty-query results.
	 */
	private List<Staff>	 mOriginalValuess;
	private StaffFullManager sfm;
    private StaffFull currentStaff;
	/**
	 * Guards building and copying mOriginalValuess in performFiltering.
	 */
	private final Object mLock = new Object();
	private StaffFilter mFilter;
    private Context context;
    /**
     * Staff keyed by the text the filter matches against; the map passed in is kept as is, not
     * copied.
     */
    private Map<String,Staff> mObjects ;


	/**
	 * With this constructor mObjects starts empty, so filtering finds no staff.
	 */
	public AtSearcheAdapter(Context context){
		this.mObjects = new HashMap<String,Staff>();
		this.mOriginalValues = new ArrayList<Staff>();
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sfm = StaffFullManager.getInstance(context);
		// Read once here; addStaff and addStaffs compare each new staff's login account against
		// it.
		currentStaff = sfm.getCurrentStaffFull();
	}
	public AtSearcheAdapter(Context context,Map<String,Staff> list){
        this.context = context;
		this.mObjects = list;
		this.mOriginalValues = new ArrayList<Staff>();
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sfm = StaffFullManager.getInstance(context);
		currentStaff = sfm.getCurrentStaffFull();
	}

    public Context getContext()
    {
        return context;
    }

	public void addStaff(Staff staff){
		synchronized (mOriginalValues) {
			// Skips the signed-in staff; filter results are not checked this way and may include
			// them.
			if(!currentStaff.getLoginAccount().equals(staff.getLoginAccount())) {
				mOriginalValues.add(staff);
			}
		}
	}

	public void addStaffs(List<Staff> staffs){
		synchronized (mOriginalValues) {
			for (Staff staff : staffs) {
				if(!currentStaff.getLoginAccount().equals(staff.getLoginAccount())) {
					mOriginalValues.add(staff);
				}
			}
		}
	}

	public Staff getStaff(int positon){
		synchronized (mOriginalValues){
			return mOriginalValues.get(positon);
		}
	}

	public void clear(){
		synchronized (mOriginalValues) {
			mOriginalValues.clear();
		}
	}

	public void remveStaff(Staff staff){
		synchronized (mOriginalValues){
			// Removes the first entry equal to staff by Staff.equals; the int overload below
			// removes by position instead.
			mOriginalValues.remove(staff);
		}
	}

	public void remveStaff(int position){
		synchronized (mOriginalValues){
			mOriginalValues.remove(position);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOriginalValues.size();
	}

	@Override
	public Staff getItem(int position) {
		// Returns a shown row, not an entry of mObjects.
		return mOriginalValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Staff staff = mOriginalValues.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sns_at_item, null);
			holder.staffName = (TextView) convertView.findViewById(R.id.staffName);
			holder.staffHead = (ImageView) convertView.findViewById(R.id.staffHead);
			holder.enterpriseName = (TextView) convertView.findViewById(R.id.enterpriseName);
			holder.cbBox = (CheckBox)convertView.findViewById(R.id.cbBox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.staffName.setText(staff.getNickName());
		holder.enterpriseName.setText(staff.getEshortname());
		// The default head is set first, then UILHelper is asked to load the photo path into the
		// same view.
		holder.staffHead.setImageResource(R.drawable.public_head_person);
		UILHelper.displayHeadImage(staff.getPhotoPath(), holder.staffHead, 0, true);
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// One filter per adapter, created on first request and reused.
		if(mFilter == null){
			mFilter = new StaffFilter();
		}
		return mFilter;
	}
	
	public class ViewHolder{

		ImageView staffHead;
		
		TextView staffName;
		
		TextView enterpriseName;

		public CheckBox cbBox;


	}
	private class StaffFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			
			FilterResults results = new FilterResults();
			
			
			// Built on the first run only; every later empty query copies this same snapshot.
			if (mOriginalValuess == null) {
                synchronized (mLock) {
                    mOriginalValuess = new ArrayList<Staff>();
					Collection<Staff> values = mObjects.values();
					for(Staff st:values){
						mOriginalValuess.add(st);
					}
                }
            }
			
			if(prefix == null || prefix.length() == 0){
				synchronized (mLock) {
					// A new list is handed out so publishResults can copy from it while the
					// snapshot stays intact.
					ArrayList<Staff> list = new ArrayList<Staff>(mOriginalValuess);
					results.values = list;
					results.count = list.size();
				}
			}else{

				// Matches anywhere in the key, not only at the start: the query "LI" matches the
				// key "Alice".
				String prefixString = prefix.toString().toLowerCase();

				final Set<String> values = mObjects.keySet();
				final ArrayList<Staff> newValues = new ArrayList<Staff>();

				// Match the prefix against the map keys
				for(String st:values){
					if(st.toLowerCase().indexOf(prefixString) != -1){
						newValues.add(mObjects.get(st));
					}
				}
				
				results.values = newValues;
                results.count = newValues.size();
			}
			
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Both branches clear first, so the shown list ends up exactly the results; an empty
			// result leaves it empty and invalidates the view instead of notifying a change.
			List<Staff> list = (List<Staff>) results.values;
			if(list.size() > 0){
				mOriginalValues.clear(); 
				mOriginalValues.addAll(list);
			}else{
				mOriginalValues.clear(); 
			}
			if (results.count > 0) {  
                notifyDataSetChanged();  
            } else {  
                notifyDataSetInvalidated();  
            }

		}
		
		@Override
		public CharSequence convertResultToString(Object resultValue) {
			// Filter consumers use this text for a chosen result; null becomes an empty string and
			// a Staff gives its trimmed nickname.
			if(resultValue == null){
				return "";
			}
			Staff tag = (Staff)resultValue;
			return tag.getNickName().trim();
		}
		
	}
	
	
}
