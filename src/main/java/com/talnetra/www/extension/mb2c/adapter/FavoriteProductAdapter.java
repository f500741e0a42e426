/*
 * Backs a checkable list of favorite product records, each row with a checkbox and a cancel
 * button. Check state is kept in two maps keyed by row position: a SparseBooleanArray of true or
 * false values, and a LongSparseArray whose keys are the checked positions and whose size is the
 * checked count. Every change to the check state updates both maps and then calls ChangeCheckable.
 * The cancel button calls DeleteFavorite without arguments. Removing a row rebuilds both maps with
 * later keys moved down by one, so that positions stay aligned with the list.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteProductAdapter extends BaseAdapter{

	private Context mContext;
	/** 收藏列表 */
	private List<FavoriteCollocationFilter> favoriteList;
	/** 回调函数 */
	private ChangeCheckable mChangeCheck;
	/** 回调函数 */
	private DeleteFavorite mDeleteFavorite;
	/** 选中时的列表数组 */
    private LongSparseArray<Integer> mCheckIdStates; 
	/** 全选时存储的选中状态列表数组 **/
    private SparseBooleanArray mCheckStates;
	
	public FavoriteProductAdapter(Context context) {
		mContext = context;
		mCheckStates = new SparseBooleanArray();
		mCheckIdStates = new LongSparseArray<Integer>();
		favoriteList = new ArrayList<FavoriteCollocationFilter>();
	}
	
	/**
	 * Appends without refreshing. New positions have no map entry and so read as unchecked.
	 */
	public void addFavoriteProduct(List<FavoriteCollocationFilter> faFilters) {
		synchronized (favoriteList) {
			favoriteList.addAll(faFilters);
		}
	}
	
	public void setChangeCheck(ChangeCheckable changeCheck) {
		mChangeCheck = changeCheck;
	}
	
	public void setOnDeleteFavorite(DeleteFavorite deleteFavorite) {
		mDeleteFavorite = deleteFavorite;
	}
	
	/**
	 * 获取选中的数量
	 * @return
	 */
	public int getCheckIdsCount() {
		// Only checked positions have entries here, so the size is the checked count.
		return mCheckIdStates.size();
	}
	
	/**
	 * Positions that were never set read as false.
	 */
	public boolean getCheckItem(int pos) {
		return mCheckStates.get(pos);
	}


	/**
	 * 全选处理
	 */
	public void checkAll() {
		// Marks every unchecked row, then fires the callback once and refreshes all rows.
		int size = getCount();
		for(int i = 0; i < size; i++) {
			if(!mCheckStates.get(i)) {
				mCheckStates.put(i, true);
				mCheckIdStates.put(i, i);
			}
		}
		if(mChangeCheck != null) {
			mChangeCheck.onChange();
		}
		notifyDataSetChanged();
	}
	public void uncheckAll() {
		// Puts false in the boolean map but deletes the key from the id map, keeping the id map
		// limited to checked rows.
		int size = getCount();
		for(int i = 0; i < size; i++) {
			if(mCheckStates.get(i)) {
				mCheckStates.put(i, false);
				mCheckIdStates.delete(i);
			}
		}
		if(mChangeCheck != null) {
			mChangeCheck.onChange();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 设置checkbox选中状态
	 * @param pos
	 * @param isCheck
	 */
	public void setCheckItem(int pos, boolean isCheck) {
		// Changes only when the value differs, and leaves the view refresh to the caller.
		boolean oldValue = getCheckItem(pos);
		if(oldValue != isCheck) {
			if(isCheck) {
				mCheckIdStates.put(pos, pos);
			}
			else {
				mCheckIdStates.delete(pos);
			}
			mCheckStates.put(pos, isCheck);
			if(mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		// The maps are cleared with the list so that stale positions do not mark new rows. This
		// fires the callback but does not refresh.
		synchronized (favoriteList) {
			mCheckIdStates.clear();
			mCheckStates.clear();
			favoriteList.clear();
			if(mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}
	
	/**
	 * Entries are keyed by position, so check states of rows after the removed one are shifted
	 * down by one.
	 */
	public void remveFavoritesFilter(int position) {
		synchronized (favoriteList) {
			// Keys below the removed position are kept, keys above it drop by one, and the removed
			// key is left out. For {0:true, 2:true, 3:false} with row 2 removed, the result is
			// {0:true, 2:false}.
			SparseBooleanArray newStates = new SparseBooleanArray();
			for(int i = 0; i < mCheckStates.size(); i++) {
				int key = mCheckStates.keyAt(i);
				if(key != position) {
					newStates.put(key > position ? key - 1 : key, mCheckStates.valueAt(i));
				}
			}
			mCheckStates = newStates;
			// Each value is reset to its new key so that the stored position matches the key. For
			// checked keys {1, 4} with row 1 removed, the result is {3:3}.
			LongSparseArray<Integer> newIdStates = new LongSparseArray<Integer>();
			for(int i = 0; i < mCheckIdStates.size(); i++) {
				long key = mCheckIdStates.keyAt(i);
				if(key != position) {
					long newKey = key > position ? key - 1 : key;
					newIdStates.put(newKey, (int) newKey);
				}
			}
			mCheckIdStates = newIdStates;
			// Neither this method nor the map rebuild refreshes the views.
			favoriteList.remove(position);
			if(mChangeCheck != null) {
				mChangeCheck.onChange();
			}
		}
	}

	@Override
	public int getCount() {
		return favoriteList.size();
	}

	@Override
	public FavoriteCollocationFilter getItem(int position) {
		return favoriteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so getItemId(pos) in the checkbox listener gives the same
		// key as the other methods.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_fravorites_item, null);
			viewHolder.tv_favorites_name = (TextView) convertView.findViewById(R.id.tv_favorites_name);
			viewHolder.tv_product_description = (TextView) convertView.findViewById(R.id.tv_prices_lbl);
			viewHolder.tv_favorites_prices = (TextView) convertView.findViewById(R.id.tv_favorites_prices);
			viewHolder.tv_favorites_time = (TextView) convertView.findViewById(R.id.tv_favorites_time);
			viewHolder.btnCancel = (Button) convertView.findViewById(R.id.btn_favorites_cancel);
			viewHolder.chkFavorites = (CheckBox) convertView.findViewById(R.id.chk_favorites);
			viewHolder.favoriteImageView = (ImageView) convertView.findViewById(R.id.favorite_product);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tags are set before setChecked, so a listener left from the previous bind reads this
		// row's position and finds the state already matching.
		viewHolder.chkFavorites.setTag(position);
		viewHolder.btnCancel.setTag(position);
		
		final FavoriteCollocationFilter favoriteCollocationFilter = getItem(position);
		favoriteCollocationFilter.getCollocationList();
		
		if(mCheckStates.get(position)) {
			viewHolder.chkFavorites.setChecked(true);
		}else {
			viewHolder.chkFavorites.setChecked(false);
		}
	
		viewHolder.chkFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Reading the position from the tag keeps it correct after the view is recycled.
				int pos = (Integer) buttonView.getTag();
				boolean value = mCheckStates.get(pos);
				// Skips programmatic setChecked calls whose value already matches, which also
				// stops the refresh below from looping.
				if(value != isChecked) {
					if(isChecked) {
						mCheckIdStates.put(getItemId(pos), pos);
					}
					else {
						mCheckIdStates.delete(pos);
					}
					mCheckStates.put(pos, isChecked);
					if(mChangeCheck != null) {
						mChangeCheck.onChange();
					}
					notifyDataSetChanged();
				}
			}
		});
		
		// Cancel only notifies DeleteFavorite; the list and the maps are not changed here.
		viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				if(mDeleteFavorite != null){
					mDeleteFavorite.onDelete();					
				}
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder{
		/**
		 * mb2c 收藏列表
		 */
		TextView tv_favorites_name;
		/**商品名称描述*/
		TextView tv_product_description;
		/** 商品喜欢时间 */
		TextView tv_favorites_time;
		/** 商品喜欢价格 */
		TextView tv_favorites_prices;
		/** 取消按钮 */
		Button btnCancel;
		/** checkbox */
		CheckBox chkFavorites;
		/** 收藏商品的缩略图 */
		ImageView favoriteImageView;
	}
	/**
	 * checkbox状态改变回调
	 */
	public interface ChangeCheckable {
		/** 当CheckBox状态发生改变时，调用 */
		void onChange();
	}
	/**取消按钮回调*/
	public interface DeleteFavorite {
		/** 当取消收藏的时候，调用 */
		void onDelete();
	}
}
