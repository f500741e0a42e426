/*
 * Lists followed users, showing for each the first outfit in its collocation list, with the user's
 * avatar, name, time, share, comment and like counts, level badge and up to five tags. Rows are
 * recycled through a Holder stored as the view's tag. Every tag slot is cleared before binding so
 * a reused row keeps no old tags. Data is appended with addData or addDataList and removed with
 * clearData, which also empties the LikeAdapter map exposed by getMap.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.TopicMapping;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注用户搭配列表的adapter
 *
 */
public class AttenCollocationAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * LikeAdapters exposed through getMap; within this class the map is only created and cleared.
	 */
	private Map<String,LikeAdapter> map; 
	public Map<String, LikeAdapter> getMap() {
		return map;
	}
	/**
	 * Border background loaded once in the constructor and reused for every filled tag slot.
	 */
	private Drawable drawable;
	class Holder{
		
		public TextView item_user_name_tv;
		public TextView item_time_tv;
		public TextView item_share_tv;
		public TextView item_comment_tv;
		public TextView item_like_tv;

	    public TextView item_user_level_name;
	    public ImageView item_user_level_tv;
		public CircleImageView item_head_img;
		public ImageView item_img;
		public RelativeLayout item_head_rl;
		public ImageView item_share_img;
		public ImageView item_comment_img;
		public ImageView item_like_img;
		
		public LinearLayout tagLayout;
		public TextView oneTag;
		public TextView twoTag;
		public TextView threeTag;
		public TextView fourTag;
		public TextView fiveTag;
	}
	
	/**
	 * Holder of the row currently being bound, reassigned on each getView call.
	 */
	private Holder holder = null;
	
	private List<UserConcernFilter> concernFilters = new ArrayList<UserConcernFilter>();
	
	public AttenCollocationAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		map = new HashMap<String, LikeAdapter>();
		drawable =context.getResources().getDrawable(R.drawable.btn_gray_border);
	}
	private  View.OnClickListener onClickListener ;
	public void setOnclickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	public void addDataList(List<UserConcernFilter> concernFilters){
		this.concernFilters.addAll(concernFilters);
	}
	
	public void addData(UserConcernFilter concernFilter){
		concernFilters.add(concernFilter);
	}
	
	public void clearData(){
		concernFilters.clear();
		map.clear();
	}
	
	@Override
	public int getCount() {
		return concernFilters.size();
	}

	@Override
	public UserConcernFilter getItem(int position) {
		return concernFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.index_content_listview_item, null);
			holder.item_user_level_tv = (ImageView) convertView
					.findViewById(R.id.item_user_level_tv);
			holder.item_user_name_tv = (TextView) convertView
					.findViewById(R.id.item_user_name_tv);
			holder.item_head_img = (CircleImageView) convertView
					.findViewById(R.id.item_head_img);
			holder.item_img = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_time_tv = (TextView) convertView
					.findViewById(R.id.item_time_tv);
			holder.item_share_tv = (TextView) convertView
					.findViewById(R.id.item_share_tv);
			holder.item_comment_tv = (TextView) convertView
					.findViewById(R.id.item_comment_tv);
			holder.item_like_tv = (TextView) convertView
					.findViewById(R.id.item_like_tv);
			holder.item_user_level_name = (TextView) convertView
					.findViewById(R.id.item_user_level_name);
			holder.tagLayout  = (LinearLayout) convertView.findViewById(R.id.taglayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Tag slots are blanked first so a recycled row shows no tags from its previous user.
		holder.oneTag.setText("");
		holder.twoTag.setText("");
		holder.threeTag.setText("");
		holder.fourTag.setText("");
		holder.fiveTag.setText("");
		
		holder.oneTag.setBackgroundDrawable(null);
		holder.twoTag.setBackgroundDrawable(null);
		holder.threeTag.setBackgroundDrawable(null);
		holder.fourTag.setBackgroundDrawable(null);
		holder.fiveTag.setBackgroundDrawable(null);
		
		// Each user must have at least one collocation, and that first collocation at least one
		// statistics entry. Both lists are read at index 0, and get throws
		// IndexOutOfBoundsException on an empty list.
		UserConcernFilter item = getItem(position);
		
		//获取第一个搭配
		WxCollocationSetFilter info = item.getCollocationList().get(0);
		
		// The avatar is looked up by the followed user's id, with the generic person drawable as
		// the placeholder.
		UILHelper.displayStaffImgFromUserId(item.getConcernId(), holder.item_head_img, R.drawable.public_head_person, null);
		
		//获取搭配信息
		CollocationFilter collocationInfo = info.getCollocationInfo();

		// The level-name text view shows the outfit's name.
		holder.item_user_level_name.setText(collocationInfo.getName());

		// 用户昵称
		holder.item_user_name_tv.setText(item.getNickName()==null?item.getUserName(): item.getNickName());
		// 搭配时间
		holder.item_time_tv.setText(Utils.getCreateData(item.getLastLoginDateUtc()));

		UILHelper.loadImageUrl(collocationInfo.getPictureUrl(),holder.item_img, R.drawable.default100);
		
		// Share, comment and like counts fall back to "0" when Utils.stringIsNull reports the
		// value as empty.
		StatisticsFilter statisticsFilter = info.getStatisticsFilterList().get(0);
		holder.item_share_tv.setText(Utils.stringIsNull(statisticsFilter.getSharedCount())?"0":statisticsFilter.getSharedCount()+"");
		holder.item_comment_tv.setText(Utils.stringIsNull(statisticsFilter.getCommentCount())?"0":statisticsFilter.getCommentCount()+"");
		holder.item_like_tv.setText(Utils.stringIsNull(statisticsFilter.getFavoritCount())?"0":statisticsFilter.getFavoritCount()+"");
		
		// setUserLevel maps the outfit's user level to a badge drawable.
		holder.item_user_level_tv.setImageResource(setUserLevel(collocationInfo.getUserLevel()));
		
		List<TopicMapping> topicMappingList = info.getTagMapping();
		// Custom tags are appended after the regular tags in a copy of the list that getTagMapping
		// returns.
		topicMappingList = new ArrayList<TopicMapping>(topicMappingList);
		topicMappingList.addAll(info.getCustomTagColMapping());
		if(topicMappingList!=null){
			// At most the first five tags are shown, regular tags before custom ones.
			for(int i =0 ;i<topicMappingList.size();i++){					
				if(i==5){
					break;
				}					
				String name = topicMappingList.get(i).getName();
				// A name longer than five characters keeps its first four plus "...", so "春季通勤风格"
				// becomes "春季通勤..."; names of five characters or fewer are shown whole.
				if(name.length()>5){
					name = name.substring(0, 4);
					name = name+"...";
				}
					
					if (i == 0) {
						holder.oneTag.setText(name);
						holder.oneTag.setBackgroundDrawable(drawable);
					} else if (i == 1) {
						holder.twoTag.setText(name);
						holder.twoTag.setBackgroundDrawable(drawable);
					} else if (i == 2) {
						holder.threeTag.setText(name);
						holder.threeTag.setBackgroundDrawable(drawable);
					} else if (i == 3) {
						holder.fourTag.setText(name);
						holder.fourTag.setBackgroundDrawable(drawable);
					} else if (i == 4) {
						holder.fiveTag.setText(name);
						holder.fiveTag.setBackgroundDrawable(drawable);
					}				
					
				}			
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Levels 1 to 6 each map to their own badge; any other value, such as 0 or 7, falls back to
	 * the level 1 badge.
	 */
	public int setUserLevel(int level){
		int resLevel = R.drawable.level12x;
		switch(level){
		case 1:
			resLevel = R.drawable.level12x;
			break;
		case 2:
			resLevel = R.drawable.level22x;
			break;
		case 3:
			resLevel = R.drawable.level32x;
			break;
		case 4:
			resLevel = R.drawable.level42x;
			break;
		case 5:
			resLevel = R.drawable.level52x;
			break;
		case 6:
			resLevel = R.drawable.level62x;
			break;
		}
				
		return resLevel;
	}

}
