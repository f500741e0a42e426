package com.talnetra.www.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.ActGroupShareNew;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.Utils;
import com.talnetra.www.xmpp.packet.GroupShareFileDetileItems;

import java.util.List;

/**
 * Adapter over a list it does not copy: the list passed in is the backing store, so changes made
 * through this adapter and by the caller are seen by both. Mutators do not call
 * notifyDataSetChanged; callers must do so.
 */
public class ActGroupShareListNewAdapter extends BaseAdapter {
	private Context mContext;
	private List<GroupShareFileDetileItems.Item> mOriginalValues;
	private LayoutInflater mInflater;

	public ActGroupShareListNewAdapter(Context context,	List<GroupShareFileDetileItems.Item> list) {
		mContext = context;
		mOriginalValues = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Context getContext() {
		return mContext;
	}

	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return mOriginalValues.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public GroupShareFileDetileItems.Item getItem(int position) {
		return mOriginalValues.get(position);
	}

	/**
	 * Returns the index of the specified object, or -1 if it is not in the list.
	 */
	public int getPosition(GroupShareFileDetileItems.Item item) {
		return mOriginalValues.indexOf(item);
	}

	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adds the specified object at the end of the array.
	 * 
	 * @param object
	 *            The object to add at the end of the array.
	 */
	public void add(GroupShareFileDetileItems.Item object) {
		// Locks on the list object itself, so other code holding the same list can synchronize on
		// it too. Reads in getCount, getItem and getView take no lock.
		synchronized (mOriginalValues) {
			mOriginalValues.add(object);
		}
	}
	/**
	 * Adds the specified Collection at the end of the array.
	 * 
	 * @param collection
	 *            The Collection to add at the end of the array.
	 */
	public void addAll(List<GroupShareFileDetileItems.Item> collection){
	    synchronized (mOriginalValues){
		    mOriginalValues.addAll(collection);
		}
	}

	/**
	 * Remove all elements from the list.
	 */
	public void clear() {
		synchronized (mOriginalValues) {
			mOriginalValues.clear();
		}
	}

	/**
	 * Removes the object at the specified position from the array.
	 * 
	 * @param position
	 *            The position of the object to remove.
	 */
	public void remove(int position) {
		synchronized (mOriginalValues) {
			mOriginalValues.remove(position);
		}
	}
	/**
	 * Removes the specified object from the array.
	 * 
	 * @param object
	 *            The object to remove.
	 */
	public void remove(GroupShareFileDetileItems.Item object) {
		synchronized (mOriginalValues) {
			mOriginalValues.remove(object);
		}
	}
	
	

	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.groupshare_list_item_new, null);
			holder.fileName = (TextView) convertView.findViewById(R.id.filename);
			holder.fileName.getPaint().setFakeBoldText(true);
			holder.fileDetaile = (TextView) convertView.findViewById(R.id.filedetaile);
			holder.fileType = (ImageView) convertView.findViewById(R.id.imgFile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		GroupShareFileDetileItems.Item item = getItem(position);
		String filename =item.getFilename();
		holder.fileName.setText(filename);
		long filesize = 0L;
		try {
			// A missing or non-numeric size leaves filesize at 0, so the row shows a zero size
			// instead of failing.
			filesize = Long.valueOf(item.getFilesize());
		} catch (Exception e) {

		}
		// The staff name comes from the shared static map in ActGroupShareNew; an id not in the
		// map is shown as the text "null".
		holder.fileDetaile.setText(ActGroupShareNew.map.get(item.getAddstaff()) + " " +item.getAdddate() + " " + Utils.HRSize(filesize));
		holder.fileType.setImageDrawable(getFileType(filename));
		return convertView;
	}
	
	/**
	 * Picks the row icon from the file extension. No extension gives the generic icon; otherwise
	 * the image check runs first, then the document, PDF, slide, sheet, archive and media patterns
	 * in that order.
	 */
	public Drawable getFileType(String filename){
		Drawable drawable;
		String ext = Utils.getFileExt(filename);
		if(Utils.stringIsNull(ext)){
			drawable = mContext.getResources().getDrawable(R.drawable.otherfileicon);
		}else{
			// The extension is returned with its leading dot; strip it before lookup, so ".pdf"
			// becomes "pdf".
			ext = ext.substring(1);
			int type = MimeType.getMimeType(ext);
			// mime type 1 is an image
			if(type == 1){
				drawable = mContext.getResources().getDrawable(R.drawable.img);
			}else if(type != 1 && ext.matches(MimeType.regDoc)){
				drawable = mContext.getResources().getDrawable(R.drawable.doc);
			}else if(type != 1 && ext.matches(MimeType.regPdf)){
				drawable = mContext.getResources().getDrawable(R.drawable.pdf);
			}else if(type != 1 && ext.matches(MimeType.regPpt)){
				drawable = mContext.getResources().getDrawable(R.drawable.ppt);
			}else if(type != 1 && ext.matches(MimeType.regXls)){
				drawable = mContext.getResources().getDrawable(R.drawable.xls);
			}else if(type != 1 && ext.matches(MimeType.regZip)){
				drawable = mContext.getResources().getDrawable(R.drawable.zip);
			}else if(type != 1 && ext.matches(MimeType.regMedia)){
				drawable = mContext.getResources().getDrawable(R.drawable.media);
			}else{
				drawable = mContext.getResources().getDrawable(R.drawable.otherfileicon);
			}
		}
		
		return drawable;
		
	}

	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView fileName;
		TextView fileDetaile;
		ImageView fileType;
	}

}
