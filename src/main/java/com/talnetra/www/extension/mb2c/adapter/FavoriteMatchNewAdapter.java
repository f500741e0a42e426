/*
 * Backs a list of favorited collocations, each row showing a picture, a favorite icon and a
 * favorite count. getView follows the item to the first entry of its collection list, then to that
 * entry's CollocationInfo and statistics. When the item or its collection list is null, the row
 * shows a count of "0" and the unpressed icon. addMatchList and clear lock the list but do not
 * refresh the view, so the caller calls notifyDataSetChanged.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.Collection;
import com.talnetra.www.extension.mb2c.model.CollocationInfo;
import com.talnetra.www.extension.mb2c.model.FavoriteCollaction;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteMatchNewAdapter extends BaseAdapter{

	private Context mContext;
	/** 收藏列表 */
	private List<com.talnetra.www.extension.mb2c.model.FavoriteCollaction> favoriteList;
	private Map<String, com.talnetra.www.extension.mb2c.model.FavoriteCollaction> map;
	private View.OnClickListener onClickListener;
	/**
	 * Returns the map itself, not a copy, so changes made by callers are seen here.
	 */
	public Map<String, com.talnetra.www.extension.mb2c.model.FavoriteCollaction> getMap() {
		return map;
	}
	
	
	public FavoriteMatchNewAdapter(Context context) {
		mContext = context;
		favoriteList = new ArrayList<com.talnetra.www.extension.mb2c.model.FavoriteCollaction>();
		map = new HashMap<String, com.talnetra.www.extension.mb2c.model.FavoriteCollaction>();
	}
	
	public void setOnclickListener(View.OnClickListener onclickListener){
		this.onClickListener = onclickListener;
	}
	
	/**
	 * Appends without refreshing.
	 */
	public void addMatchList(List<com.talnetra.www.extension.mb2c.model.FavoriteCollaction> faFilters) {
		synchronized (favoriteList) {
			favoriteList.addAll(faFilters);
		}
	}


	@Override
	public int getCount() {
		return favoriteList.size();
	}

	@Override
	public com.talnetra.www.extension.mb2c.model.FavoriteCollaction getItem(int position) {
		return favoriteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position.
		return position;
	}
	/**
	 * Empties the rows without refreshing.
	 */
	public void clear() {
		synchronized (favoriteList) {
			favoriteList.clear();
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Rows are inflated only when no recycled view exists, and the three bound views are
		// cached in the tag.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_favorite_match_item, null);
			viewHolder.tv_favorites_num = (TextView) convertView.findViewById(R.id.lblFavors);
			viewHolder.collocationImg = (ImageView) convertView.findViewById(R.id.collocationPic);
			viewHolder.favImg = (ImageView)convertView.findViewById(R.id.ivLike);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final com.talnetra.www.extension.mb2c.model.FavoriteCollaction favoriteCollocationFilter = getItem(position);
		// Guards against a null item or a null collection list before any indexing.
		if(favoriteCollocationFilter!=null && favoriteCollocationFilter.getCollection()!=null){
			// Only the first collection entry is shown, and it must have non-null CollocationInfo.
			if(favoriteCollocationFilter.getCollection().size()>0&&favoriteCollocationFilter.getCollection().get(0) != null&& favoriteCollocationFilter.getCollection().get(0).getCollocationInfo()!=null){
				// The pressed icon marks a collocation already favorited, and the plain icon marks
				// one that is not.
				if(favoriteCollocationFilter.getCollection().get(0).getCollocationInfo().isFavorite()){
					viewHolder.favImg.setImageResource(R.drawable.icon_favor_pressed);
				}else{
					viewHolder.favImg.setImageResource(R.drawable.ico_home_favor2x);
				}

				CollocationInfo collocationInfo = favoriteCollocationFilter.getCollection().get(0).getCollocationInfo();
				// The statistics list may be missing or empty; the count falls back to "0" then.
				if(favoriteCollocationFilter.getCollection().get(0).getStatisticsFilterList()!=null && !favoriteCollocationFilter.getCollection().get(0).getStatisticsFilterList().isEmpty()){
					// The count comes from the first statistics entry only.
					StatisticsFilter statisticsFilter = (favoriteCollocationFilter.getCollection().get(0)).getStatisticsFilterList().get(0);
					viewHolder.tv_favorites_num.setText(statisticsFilter.getFavoritCount());
				}else{
					viewHolder.tv_favorites_num.setText("0");
				}
				// The picture URL is passed to UILHelper with the default100 placeholder and the
				// size string "300x300".
				UILHelper.loadImageUrl(collocationInfo.getPictureUrl(), viewHolder.collocationImg, R.drawable.default100,"300x300");
			}
		}else{
			// Without a collection list there is nothing to show, so the count and icon are reset.
			viewHolder.tv_favorites_num.setText("0");
			viewHolder.favImg.setImageResource(R.drawable.ico_home_favor2x);
		}
		
		return convertView;
	}

	/**
	 * getView binds only tv_favorites_num, collocationImg and favImg.
	 */
	private static class ViewHolder{
		/**
		 * mb2c 收藏列表
		 */
		CircleImageView userImage;
		TextView tv_user_name;
		TextView tv_collocation_name;
		TextView tv_favorites_num;
		/**收藏搭配*/
		ImageView collocationImg;
		ImageView favImg;
		
	}
}
