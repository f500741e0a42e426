/*
 * Backs a checkable list of favorite collocation records, each row with a checkbox and a cancel
 * button. Check state is kept in two maps keyed by row position: a SparseBooleanArray holding true
 * or false per row, and a LongSparseArray whose keys are the checked positions, so its size is the
 * checked count. checkAll, uncheckAll, setCheckItem, the row checkbox listener and
 * remveFavoritesFilter all update both maps and then call ChangeCheckable. The cancel button only
 * reports its position through DeleteFavorite and removes nothing itself. getView binds only the
 * checkbox state and the two tags.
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

public class FavoriteMatchAdapter extends BaseAdapter{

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
	
	public FavoriteMatchAdapter(Context context) {
		mContext = context;
		mCheckStates = new SparseBooleanArray();
		mCheckIdStates = new LongSparseArray<Integer>();
		favoriteList = new ArrayList<FavoriteCollocationFilter>();
	}
	
	/**
	 * Appends without refreshing. New rows start unchecked because their positions have no entry,
	 * and SparseBooleanArray.get returns false for a missing key.
	 */
	public void addFavoriteMatch(List<FavoriteCollocationFilter> favoriteCollocationFilters) {
		synchronized (favoriteList) {
			favoriteList.addAll(favoriteCollocationFilters);
		}
	}
	/**
	 * 更改监听
	 * @param changeCheck
	 */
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
		// Entries exist only for checked positions, so this is the checked count.
		return mCheckIdStates.size();
	}
	
	/**
	 * A position that was never set returns false.
	 */
	public boolean getCheckItem(int pos) {
		return mCheckStates.get(pos);
	}

	/**
	 * 获取选中的收藏对象列表
	 * @return
	 */
	public List<FavoriteCollocationFilter> getMatchFavoriteList() {
		// Each value in the id map is a row position, so getItem maps it back to its record. Keys
		// come out in ascending order, so checked rows {0, 2} give [item0, item2].
		int size = mCheckIdStates.size();
		List<FavoriteCollocationFilter> matchList  = new ArrayList<FavoriteCollocationFilter>();
		
		for(int i = 0;i<size;i++){
			FavoriteCollocationFilter matchFilter = getItem(mCheckIdStates.get(mCheckIdStates.keyAt(i)));
			matchList.add(matchFilter);
		}
		
		return matchList;
	}
	/**
	 * 全选处理
	 */
	public void checkAll() {
		// Only unchecked rows are changed. The callback fires once after the loop, even when
		// nothing changed, and the views are then refreshed.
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
	/**
	 * Stores false in the boolean map instead of deleting the key, but deletes from the id map so
	 * that the checked count drops.
	 */
	public void uncheckAll() {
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
		// Does nothing when the state already matches, so the callback fires only on a real
		// change. It does not call notifyDataSetChanged, so the caller must refresh the rows.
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
		// Both maps are cleared together with the list, because positions left over from the old
		// rows would otherwise mark new rows as checked. The callback fires, but there is no
		// refresh.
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
	 * Entries are keyed by position, so removing a row moves the check states of later rows down
	 * by one; e.g. removing row 1 of 3 moves row 2's state to key 1.
	 */
	public void remveFavoritesFilter(int position) {
		synchronized (favoriteList) {
			int size = favoriteList.size();
			// The last index reads key size, which never has an entry, so that key is cleared. For
			// 3 rows with row 1 removed, key 2 ends up empty before the list shrinks to 2.
			for(int i = position; i < size; i++) {
				if(mCheckStates.get(i + 1)) {
					mCheckStates.put(i, true);
					mCheckIdStates.put(i, i);
				} else {
					mCheckStates.delete(i);
					mCheckIdStates.delete(i);
				}
			}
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
		// Because the id equals the position, getItemId(pos) in the checkbox listener gives the
		// same key that the other methods use.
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
		// The tags are updated before setChecked below, so a listener left from the previous bind
		// reads the new position.
		viewHolder.chkFavorites.setTag(position);
		viewHolder.btnCancel.setTag(position);
		
		final FavoriteCollocationFilter favoriteCollocationFilter = getItem(position);
		favoriteCollocationFilter.getCollocationList();
		// While the old listener is still attached, this call finds mCheckStates already equal to
		// the value being set, so that listener changes nothing.
		if(mCheckStates.get(position)) {
			viewHolder.chkFavorites.setChecked(true);
		}else {
			viewHolder.chkFavorites.setChecked(false);
		}
	
		viewHolder.chkFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position comes from the tag rather than the captured argument, so it stays
				// correct after the view is recycled.
				int pos = (Integer) buttonView.getTag();
				boolean value = mCheckStates.get(pos);
				// Skips programmatic setChecked calls whose state already matches, which also
				// prevents the notifyDataSetChanged below from looping back here.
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
		
		viewHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the owner is told the row; the list and the maps are left unchanged here.
				int pos = (Integer) v.getTag();
				if(mDeleteFavorite != null){
					mDeleteFavorite.onDelete(pos);					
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
		void onChange();
	}
	/**取消按钮回调*/
	public interface DeleteFavorite {
		/**
		 * Receives the position stored in the cancel button's tag.
		 */
		void onDelete(int position);
	}
}
