/*
 * Drives a three-column grid of images given by URL, where a selected image shows a check mark.
 * URLs are added with add and addAll. A separate list of checked URLs is kept with addCheck,
 * removeCheck and clearCheck, each working under a lock on that list. getView sizes each new cell
 * as a square one third of the screen width after a 20 dp margin, and shows the mark when the
 * cell's URL is in the checked list. Because checks are keyed by URL rather than position, they
 * stay with an image wherever it sits.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Side of each square cell in pixels, (screen width − 20 dp) / 3, truncated; on a 1080 px
	 * screen at 3 px per dp this is (1080 − 60) / 3 = 340.
	 */
	private int itemWith;
	private LayoutInflater inflater;
	private List<String> data;

	/**
	 * Checked URLs, kept free of duplicates as long as addCheck is the only way entries get in.
	 */
	private List<String> checkData;

	public ImageAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		data = new ArrayList<String>();
		checkData = new ArrayList<String>();
		
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		itemWith = (int) (screenWidth - Utils.dipToPx(mContext, 20)) / 3;
	}

	public boolean isChecked(String url) {
		synchronized (checkData) {
			return checkData.contains(url);
		}
	}

	/**
	 * Returns the live list, so changes made through it skip both the lock and the duplicate
	 * check.
	 */
	public List<String> getCheckAll() {
		return checkData;
	}

	/**
	 * Checks contains first, so checking the same URL twice keeps a single entry.
	 */
	public void addCheck(String url) {
		synchronized (checkData) {
			if (!checkData.contains(url))
				checkData.add(url);
		}
	}

	public void removeCheck(String url) {
		synchronized (checkData) {
			checkData.remove(url);
		}
	}

	public void clearCheck() {
		synchronized (checkData) {
			checkData.clear();
		}
	}

	/**
	 * Neither addAll nor add refreshes the grid, so callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void addAll(List<String> list) {
		synchronized (data) {
			data.addAll(list);
		}
	}

	public void add(String url) {
		synchronized (data) {
			data.add(url);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_multi_choose_image_item, null);
			// Only new cells get this size; recycled cells keep the size they were given when
			// created.
			AbsListView.LayoutParams rlParmas = new AbsListView.LayoutParams(itemWith, itemWith);
			convertView.setLayoutParams(rlParmas);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = getItem(position);
		// Sets visibility both ways because a recycled cell may come from a checked image.
		if (checkData.contains(url)) {
			holder.ivCheck.setVisibility(View.VISIBLE);
		} else {
			holder.ivCheck.setVisibility(View.GONE);
		}
		UILHelper.loadImageUrl(url, holder.ivPic, R.drawable.unknown_image,
				R.drawable.unknown_image);
		return convertView;
	}

	private View genItem() {
		// 用代码生成item布局：一个图片和右上角的选中标记
		int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int picWidth = (int) (screenWidth - Utils.dipToPx(mContext, 20)) / 3;

		RelativeLayout rl = new RelativeLayout(mContext);
		AbsListView.LayoutParams rlParmas = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		rl.setLayoutParams(rlParmas);

		// 背景的imageview
		ImageView pictureImage = new ImageView(mContext);
		pictureImage.setId(R.id.ivPic);
		RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, picWidth);
		pictureImage.setLayoutParams(picParams);
		rl.addView(pictureImage);

		// 选中标记
		ImageView checkImage = new ImageView(mContext);
		checkImage.setId(R.id.ivCheck);
		RelativeLayout.LayoutParams checkParmas = new RelativeLayout.LayoutParams((int) Utils.dipToPx(mContext, 24), (int )Utils.dipToPx(mContext, 24));
		checkParmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		checkParmas.topMargin = (int) Utils.dipToPx(mContext, 5);
		checkParmas.rightMargin = (int) Utils.dipToPx(mContext, 5);
		pictureImage.setLayoutParams(checkParmas);
		rl.addView(checkImage);
		return rl;
	}

	class ViewHolder {
		ImageView ivPic;
		ImageView ivCheck;
	}

}
