/*
 * Fills grid cells laid out by griditem_search_collocation, one per search result, where each
 * result pairs a collocation with its author's public profile. A cell shows a 300x300 thumbnail of
 * the collocation picture, the author's nickname and head portrait, and the favourite count.
 * CustomBaseAdapter supplies the list, inflation and holder; this class fills the views and tags
 * each cell with its WxCollocationSetFilter under R.id.item_data.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.adapter.CustomBaseAdapter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.List;

public class TagCollocationAdapter extends CustomBaseAdapter<WxCollocationSetFilter> {


	public TagCollocationAdapter(Context context, List<WxCollocationSetFilter> list) {
		super(context, list);
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		final WxCollocationSetFilter filter = getItem(position);
	 	CollocationFilter collocationInfo = filter.getCollocationInfo();
		UserPublicEntity userPublicEntity = filter.getUserPublicEntity();
 		
		String collocationUrl = collocationInfo.getPictureUrl();
		collocationInfo.getUserId();
		
 		ImageView collocationImg = (ImageView) holder.getView(R.id.iv_item_searchsingleproduct_img);
 		ImageView userImg = (ImageView) holder.getView(R.id.item_head_img);
 
 		TextView userTv = (TextView) holder.getView(R.id.item_user_name_tv);
 		ImageView likeImg = (ImageView) holder.getView(R.id.iv_item_searchsingleproduct_like);
		TextView likeTv = (TextView) holder.getView(R.id.item_like_tv);
 		// The default head is set before any load, so a recycled cell whose result has no author,
 		// or whose author has no photo, does not keep an earlier user's image.
 		userImg.setImageResource(R.drawable.public_head_person);
		if (userPublicEntity!=null) {
			String nickName = userPublicEntity.getNickName();			
			userTv.setText(nickName);
			String userPhoto = userPublicEntity.getHeadPortrait();
			if (!Utils.stringIsNull(userPhoto)) {
				UILHelper.loadImageUrl(userPhoto, userImg,R.drawable.public_head_person);
			}
		}
		UILHelper.loadImageUrl(getImgUrl(collocationUrl), collocationImg,R.drawable.default160);
		likeTv.setText(collocationInfo.getFavoriteCount());
    
		// Tagging the cell with its filter lets click handlers read the row's data back from the
		// view without a position lookup.
		convertView.setTag(R.id.item_data, filter);
		return convertView;
	}
	/**
	 * 转换为300x300缩略图的URL
	 */
	private String getImgUrl(String srcUrl) {
		// Replaces everything from the last dot onward with the size suffix, so "pic/a.jpg"
		// becomes "pic/a--300x300.png". Input that Utils.stringIsNull flags is returned as it came
		// in.
		String tmpUrl = srcUrl;
		if (!Utils.stringIsNull(tmpUrl)) {
			tmpUrl = srcUrl.substring(0, srcUrl.lastIndexOf("."))+"--300x300.png"; 
		}
		return tmpUrl;
	}

	@Override
	public int getItemResource() {
 		return R.layout.griditem_search_collocation;
	}

}
