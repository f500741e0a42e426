/*
 * Builds feed rows for collocation sets, each showing a picture, the author's name and avatar, the
 * creation time, like/comment/share counts, a level badge and up to five tag labels. Items are
 * appended with addData, and getView reads them back through getItem. Tapping the avatar opens
 * OtherShopActivity for the collocation's user id. Tag labels take their width from a per-tag size
 * computed once in the constructor from the screen width.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.activity.shop.OtherShopActivity;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.TopicMapping;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.List;

public class CollocationAdapter extends BaseAdapter {

	public CollocationAdapter(Context context){
		this.context = context;
		this.drawable = context.getResources().getDrawable(
				R.drawable.btn_gray_border);
		data = new ArrayList<WxCollocationSetFilter>();
		// Width of one tag label is the screen width minus 40, split five ways to match the
		// five-tag cap in getView. For example, a 1080 px screen gives (1080 - 40) / 5 = 208.
		screenWidth = (AndroidUtil.getScreenWidth(context) - 40) / 5;
	}
	
	private Context context;
	private Drawable drawable;
	private List<WxCollocationSetFilter> data;
	private int screenWidth;
	
	public void addData(List<WxCollocationSetFilter> mData) {
		// Appends without calling notifyDataSetChanged, so the caller has to refresh the list
		// afterwards.
		this.data.addAll(mData);
	}
	
	
	public void clearData(){
		this.data.clear();
	}
	
	public List<WxCollocationSetFilter> getDataList(){
		return data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public WxCollocationSetFilter getItem(int position) {
	    return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.index_content_listview_item, null);

			holder.item_img = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_head_img = (CircleImageView) convertView
					.findViewById(R.id.item_head_img);
			holder.item_user_name_tv = (TextView) convertView
					.findViewById(R.id.item_user_name_tv);
			holder.item_user_level_tv = (ImageView) convertView
					.findViewById(R.id.item_user_level_tv);
			holder.item_user_level_name = (TextView) convertView
					.findViewById(R.id.item_user_level_name);
			holder.item_time_tv = (TextView) convertView
					.findViewById(R.id.item_time_tv);
			holder.item_like_img = (ImageView) convertView
					.findViewById(R.id.item_like_img);
			holder.item_like_tv = (TextView) convertView
					.findViewById(R.id.item_like_tv);
			holder.item_comment_img = (ImageView) convertView
					.findViewById(R.id.item_comment_img);
			holder.item_comment_tv = (TextView) convertView
					.findViewById(R.id.item_comment_tv);
			holder.item_share_img = (ImageView) convertView
					.findViewById(R.id.item_share_img);
			holder.item_share_tv = (TextView) convertView
					.findViewById(R.id.item_share_tv);
			holder.tagLayout = (LinearLayout) convertView
					.findViewById(R.id.taglayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still holds the previous item's tag labels. They are rebuilt below,
			// so they are removed first.
			holder.tagLayout.removeAllViews();
		}

		WxCollocationSetFilter collocationSetFilter = getItem(position);
		CollocationFilter collocationInfo = collocationSetFilter.getCollocationInfo();
		UserPublicEntity userPublicEntity = collocationSetFilter.getUserPublicEntity();
		// Prefers the public profile's nickname, then its user name. Without a profile, the
		// collocation's creator field is shown.
		if (userPublicEntity != null) {
			holder.item_user_name_tv.setText(Utils.stringIsNull(userPublicEntity.getNickName())?userPublicEntity.getUserName():userPublicEntity.getNickName());
		}else{
			holder.item_user_name_tv.setText(collocationInfo.getCreateUser());
		}
		holder.item_time_tv.setText(Utils.getCreateData(collocationInfo
				.getCreateDate()));
		UILHelper.loadImageUrl(collocationInfo.getPictureUrl(),
				holder.item_img, R.drawable.default100);

		// Captured as final so the click listener below opens this row's user and not a later one.
		final String userId = collocationInfo.getUserId();
		if (userPublicEntity != null) {
			UILHelper.loadImageUrl(userPublicEntity
					.getHeadPortrait(), holder.item_head_img,
					R.drawable.public_head_person);
		} else {
			// Set explicitly so a recycled row does not keep the previous author's avatar.
			holder.item_head_img.setImageResource(R.drawable.public_head_person);
		}
		// Shows the collocation name, or its description when the name is empty.
		holder.item_user_level_name
				.setText(Utils.stringIsNull(collocationInfo.getName())?collocationInfo.getDescription(): collocationInfo.getName());
		holder.item_like_tv.setText(collocationInfo.getFavoriteCount());
		holder.item_comment_tv.setText(collocationInfo.getCommentCount());
		holder.item_share_tv.setText(collocationInfo.getSharedCount());
		holder.item_user_level_tv.setImageResource(setUserLevel(collocationInfo
				.getUserLevel()));
		holder.item_head_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入店铺
				Intent intent = new Intent(context, OtherShopActivity.class);
			    // Passes fragment index 0, and the author's id goes in a bundle under "userId".
			    intent.putExtra("key_fragment_index", 0);
				Bundle bundle = new Bundle();
				bundle.putString("userId", userId);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		// Custom tags are added before regular tags, so when there are more than five in total the
		// regular ones are cut first.
		List<TopicMapping> topicMappingList = new ArrayList<TopicMapping>();
		topicMappingList.addAll(collocationSetFilter.getCustomTagColMapping());
		topicMappingList.addAll(collocationSetFilter.getTagMapping());

		if (topicMappingList != null) {
			int count = 0;
			// Caps the labels at five. For example, 3 custom and 4 regular tags make 7, and the
			// row shows the 3 custom tags plus the first 2 regular ones.
			if (topicMappingList.size() > 5) {
				count = 5;
			} else {
				count = topicMappingList.size();
			}

			// All labels in the row share these fixed-width, centred params.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					screenWidth - 0, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			for (int i = 0; i < count; i++) {
				TextView tv = new TextView(context);
				// Each label fetches its own gray-border background from resources and uses white,
				// single-line, centred text.
				tv.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.btn_gray_border));
				String name = topicMappingList.get(i).getName();
				tv.setText(name);
				tv.setPadding(0, 8, 0, 8);
				tv.setDrawingCacheEnabled(false);
				tv.setFocusable(false);
				tv.setTextColor(context.getResources()
						.getColor(R.color.white));
				tv.setSingleLine(true);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(lp);
				holder.tagLayout.addView(tv, lp);
			}
		}

	    return convertView;
	}
	
	public static class ViewHolder {
		public ImageView item_img;
		public CircleImageView item_head_img;
		public TextView item_user_name_tv;
		public ImageView item_user_level_tv;
		public TextView item_user_level_name;
		public TextView item_time_tv;
		public ImageView item_like_img;
		public TextView item_like_tv;
		public ImageView item_comment_img;
		public TextView item_comment_tv;
		public ImageView item_share_img;
		public TextView item_share_tv;
		public LinearLayout tagLayout;
		public RelativeLayout item_head_rl;

	}
	
	/**
	 * Maps levels 1 to 6 to their badge drawables. Any other value, including 0 or a negative
	 * number, gets the level 1 badge.
	 */
	public int setUserLevel(int level){
		int resLevel = R.drawable.level12x;
		switch (level) {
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
		default:
			break;
		}
		return resLevel;		
	}

}
