/*
 * Feeds a collocation list, each row with a picture, a title, the author, a date, three counts, a
 * head image and a like icon. Some rows also show a grid of likers. Entries are held in mData and
 * edited under a lock on it. The caller fills map through getMap with LikeAdapters keyed by
 * statistics source id. getView shows the grid only for rows whose source id has an entry. It
 * marks the like icon pressed when the logged-in user appears in that adapter's list. Every like
 * icon shares the listener set through setOnclickListener, which reads the row index and any
 * existing like from the icon's tags.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPersonHome;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.FaFaGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollocationsAdapter extends BaseAdapter { 
	
	/**
	 * Filled only through the add methods, each of which appends at the end.
	 */
	private List<WxCollocationSetFilter> mData=new ArrayList<WxCollocationSetFilter>();
	
	private Context mContext;
	
	/**
	 * Keyed by the source ID of each row's first StatisticsFilter. The caller fills it through
	 * getMap, and clear() empties it together with mData.
	 */
	private Map<String,LikeAdapter> map;
	
	private LayoutInflater inflater;
	/**
	 * The same listener goes on every row's like icon at bind time. A row already shown keeps the
	 * old listener until it is bound again.
	 */
	private View.OnClickListener onClickListener;

	public CollocationsAdapter(Context context) {
		this.mContext = context;
		map = new HashMap<String, LikeAdapter>();
		inflater = LayoutInflater.from(mContext);
	}

	public Map<String, LikeAdapter> getMap() {
		return map;
	}
	
	/**
	 * 设置监听事件
	 * @param onClickListener
	 */
	public void setOnclickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	/**
	 * 添加一条数据
	 * @param cFilter
	 */
	public void addCollocationFilter(WxCollocationSetFilter cFilter) {
		synchronized (mData) {
			mData.add(cFilter);
		}
	}
	
	/**
	 * 添加多条数据
	 * @param cFilters
	 */
	public void addCollocationFilters(List<WxCollocationSetFilter> cFilters) {
		synchronized (mData) {
			mData.addAll(cFilters);
		}
	}
	/**
	 * 获取指定数据
	 * @param positon
	 */
	public WxCollocationSetFilter getCollocationFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}
	/**
	 * 清空数据
	 */
	public void clear() {
		synchronized (mData) {
			mData.clear();
			// Clearing the map along with the data stops a fresh load from reusing like grids
			// whose source ids were kept from before.
			map.clear();
		}
	}
	
	/**
	 * 移除指定数据
	 * @param filter
	 */
	public void remveCollocationFilter(WxCollocationSetFilter filter){
		synchronized (mData) {
			mData.remove(filter);
		}
		
	}
	/**
	 * 移除指定移除数据
	 * @param position
	 */
	public void remveCollocationFilter(int position){
		synchronized (mData) {
			mData.remove(position);
		}
		
	}

	
	

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public WxCollocationSetFilter getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.mb2c_collocations_item, null);
			holder=new ViewHolder();
			holder.txtName=(TextView)convertView.findViewById(R.id.txtName);
			holder.txtUserName=(TextView)convertView.findViewById(R.id.txtUserName);
			holder.txtDate=(TextView)convertView.findViewById(R.id.txtDate);
			holder.picture=(ImageView)convertView.findViewById(R.id.picture);
			holder.ivHead=(CircleImageView)convertView.findViewById(R.id.ivHead);
			holder.lblBrowse=(TextView)convertView.findViewById(R.id.lblBrowse);
			holder.lblConvs=(TextView)convertView.findViewById(R.id.lblConvs);
			holder.lblFavors=(TextView)convertView.findViewById(R.id.lblFavors);
			holder.ivLike=(ImageView)convertView.findViewById(R.id.ivLike);
			holder.gvFavors = (FaFaGridView)convertView.findViewById(R.id.gvFavors);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		WxCollocationSetFilter filter = getItem(position);
		final CollocationFilter  collocationFilter = filter.getCollocationInfo();
		final UserPublicEntity userPublicEntity = filter.getUserPublicEntity();
		// A row whose collocation info is null keeps all the text, images and listeners of the
		// recycled view it reuses.
		if(collocationFilter != null){
			// The icon starts unpressed on every bind, and its like tag is cleared below. The
			// liker loop later sets both again only if it finds the current user.
			holder.ivLike.setImageResource(R.drawable.ico_home_favor2x);
			holder.txtName.setText(collocationFilter.getName());
			if(userPublicEntity!=null){
				// Shows the nickname unless stringIsNull finds it empty, and falls back to the
				// user name. Without a UserPublicEntity, the collocation's createUser is shown
				// instead.
				holder.txtUserName.setText(Utils.stringIsNull(userPublicEntity.getNickName()) ? userPublicEntity.getUserName():userPublicEntity.getNickName());
			}else{
				holder.txtUserName.setText(collocationFilter.getCreateUser());
			}
			holder.txtDate.setText(Utils.getCreateData(collocationFilter.getCreateDate()));
			// The item_position tag carries the row index for the shared listener. The
			// collocation_like_id tag carries the current user's FavoriteCollocationFilter, or
			// null when that user has not liked this row.
			holder.ivLike.setTag(R.id.item_position, position);
			holder.ivLike.setTag(R.id.collocation_like_id, null);
			holder.ivLike.setOnClickListener(onClickListener);
			UILHelper.loadImageUrl(collocationFilter.getPictureUrl(), holder.picture,R.drawable.default100);
			
			final String userId = collocationFilter.getUserId();
			// Sets the default head first, so the recycled image never shows while the image for
			// this userId loads.
			holder.ivHead.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImgFromUserId(userId, holder.ivHead,R.drawable.public_head_person,null);
			
			// Stays "" when the row has no statistics, so the map is then looked up under the key
			// "".
			String sourceid = "";
			List<StatisticsFilter> filterList=filter.getStatisticsFilterList();
			if(filterList!=null&&filterList.size()!=0){
				// Only the first StatisticsFilter supplies the source id and the counts.
				StatisticsFilter statisticsFilter=filterList.get(0);//开始时只用得到第一个参数
				sourceid = statisticsFilter.getSourceID();
				// Each count shows "0" whenever stringIsNull holds for it. The shared count goes
				// into lblBrowse, the comment count into lblConvs, and the favorite count into
				// lblFavors.
				holder.lblBrowse.setText(Utils.stringIsNull(statisticsFilter.getSharedCount())?"0":(""+statisticsFilter.getSharedCount()));
				holder.lblConvs.setText(Utils.stringIsNull(statisticsFilter.getCommentCount())?"0":statisticsFilter.getCommentCount());
				holder.lblFavors.setText(Utils.stringIsNull(statisticsFilter.getFavoritCount())?"0":statisticsFilter.getFavoritCount());
				// The head click listener is attached only when statistics exist. A user who is
				// not logged in is sent to login. Tapping your own head does nothing. Any other
				// user's head opens Mb2cActPersonHome with that userId.
				holder.ivHead.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						if(!SettingsManager.getSettingsManager(mContext).isLogin()) Utils.toLogin(mContext);
						else{
							if(!userId.equals(SettingsManager.getSettingsManager(mContext).getUserId())){
								Intent intent = new Intent(mContext,Mb2cActPersonHome.class);
								intent.putExtra("userId", userId);
								mContext.startActivity(intent);
							}
						}
					}
				});
			}
			// The grid takes the LikeAdapter stored for this source id.
			if(map.containsKey(sourceid)){
				holder.gvFavors.setVisibility(View.VISIBLE);
				LikeAdapter likeAdapter = map.get(sourceid);
				holder.gvFavors.setAdapter(likeAdapter);
				List<FavoriteCollocationFilter> list = likeAdapter.getAll();
				// Stops at the first liker whose id matches the logged-in user, which sets the
				// pressed icon and the like tag. An exception while checking one entry is printed,
				// and the loop moves on to the next entry.
				for(FavoriteCollocationFilter info:list){
					if(info != null) {
						try {
							if(!Utils.stringIsNull(info.getUserId()) && SettingsManager.getSettingsManager(FaFa.getApp()).getUserId().equals(info.getUserId())) {
								holder.ivLike.setImageResource(R.drawable.icon_favor_pressed);
								holder.ivLike.setTag(R.id.collocation_like_id, info);
								break;
							}
							
						} catch (Exception e) {e.printStackTrace();}
					}
				}
			}else{
				// Rows with no LikeAdapter in the map hide the grid, so a recycled row never shows
				// another row's likers.
				holder.gvFavors.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView txtName,txtUserName,txtDate,lblBrowse,lblConvs,lblFavors;
		ImageView picture;
		CircleImageView ivHead;
		ImageView ivLike;
		FaFaGridView gvFavors;
	}

}
