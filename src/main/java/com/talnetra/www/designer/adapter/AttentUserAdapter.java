/*
 * Supplies list rows for picking followed users, each with a checkbox, avatar and display name.
 * The constructor builds a map keyed by ldap uid from the given ImAttentInfo list, and addData and
 * addALL use that map to filter incoming UserConcernFilter items in opposite directions. getView
 * ticks a row when its id is in the selection map passed to setSelectAttent, so that setter has to
 * be called before any row is drawn.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ImAttentInfo;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群选人中关注人adapter
 */
public class AttentUserAdapter extends BaseAdapter {

	private List<UserConcernFilter> userConcernList;
	private LayoutInflater inflater;
	/**
	 * Keys and values are both the ldap uid. It stays null when the constructor gets a null list,
	 * and then neither addData nor addALL filters anything.
	 */
	private Map<String, String>  isExitGroup;
	/**
	 * Set only by setSelectAttent and read without a null check in getView and removeData. The
	 * adapter keeps the caller's map itself, so changes on either side are shared.
	 */
	private Map<String, UserConcernFilter> selectMap ;	
	
	public AttentUserAdapter(Context context,List<ImAttentInfo> imAttentInfos){
		inflater = LayoutInflater.from(context);
		userConcernList = new ArrayList<UserConcernFilter>();
		if (imAttentInfos != null) {
			isExitGroup = new HashMap<String, String>();
			for (ImAttentInfo imAttentInfo : imAttentInfos) {
				isExitGroup.put(imAttentInfo.getLdap_uid(), imAttentInfo.getLdap_uid());
			}
		}
	}
	
	/**
	 * 装载数据
	 * @param userConcernList
	 */
	public void addData(List<UserConcernFilter> userConcernList){
		// Appends the whole batch, then drops each item whose id has a non-empty entry in
		// isExitGroup. Ids from the constructor's list therefore never appear through this path.
		this.userConcernList.addAll(userConcernList);
		if (isExitGroup != null) {
			for (UserConcernFilter userConcernFilter : userConcernList) {
				String userId = isExitGroup.get(userConcernFilter.getId());
				if (!Utils.stringIsNull(userId)) {
					this.userConcernList.remove(userConcernFilter);	
				}
			}
		}
	}
	
	/**
	 * 初始化数据
	 * @param userConcernList
	 */
	public void addALL(List<UserConcernFilter> userConcernList){
		// Adopts the caller's list rather than copying it, so the removals below also change that
		// list. Unlike addData, this keeps only the items whose id is in isExitGroup.
		this.userConcernList = userConcernList;
		if (isExitGroup != null) {
			// iterate over a copy, since items are removed from the same list
			for (UserConcernFilter userConcernFilter : new ArrayList<UserConcernFilter>(userConcernList)) {
				String userId = isExitGroup.get(userConcernFilter.getId());
				if (Utils.stringIsNull(userId)) {
					this.userConcernList.remove(userConcernFilter);	
				}
			}
		}
	}
	
	public void clearData(){
		userConcernList.clear();
	}
	public List<UserConcernFilter> getAll(){
		return userConcernList;
	}
	@Override
	public int getCount() {
		return userConcernList.size();
	}
	
	
	@Override
	public UserConcernFilter getItem(int position) {
		return userConcernList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return  position;
	}
	
	public void refreshData(){
		super.notifyDataSetChanged();
	}
	
	
	class Holder{
		CheckBox checkBox;
		CircleImageView imgHead;
		ImageView imgStatus;
		TextView txtUserName;
		TextView txtSignature;
		TextView indexTxt;
		View dividing;
		View divider;
		TextView txtSub;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentUserAdapter.Holder hodler = null;
		if (null == convertView) {
			hodler = new Holder();
			convertView = inflater.inflate(R.layout.act_im_group_invite_index_contact_item, null);
			hodler.checkBox = (CheckBox) convertView.findViewById(R.id.cbBox);
			hodler.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
			hodler.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
			hodler.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
			hodler.txtSignature = (TextView) convertView.findViewById(R.id.txtSignature);
			hodler.txtSub = (TextView) convertView.findViewById(R.id.txtSub);
			hodler.indexTxt = (TextView) convertView.findViewById(R.id.indexTxt);
			hodler.dividing = convertView.findViewById(R.id.dividing);
			hodler.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(hodler);
		} else {
			hodler = (AttentUserAdapter.Holder) convertView.getTag();
		}
		final UserConcernFilter concernFilter = getItem(position);
		// An id found in selectMap forces the box on and also sets the item's expanded flag, so
		// the tick stays after the id leaves the map. Any other item shows its own expanded flag.
		if (!selectMap.isEmpty()) {
			String id = concernFilter.getId();
			UserConcernFilter userConcernFilter  = selectMap.get(id);
			if (userConcernFilter != null) {
				hodler.checkBox.setChecked(true);
				concernFilter.setExpanded(true);
			}else{
				hodler.checkBox.setChecked(concernFilter.isExpanded());
			}
		}else{
			hodler.checkBox.setChecked(concernFilter.isExpanded());
		}
			// Falls back to the user name when the nickname is empty.
			hodler.txtUserName
					.setText(Utils.stringIsNull(concernFilter
							.getNickName()) ? concernFilter.getUserName()
							: concernFilter.getNickName());
		// Only the first row hides both separators.
		if (position == 0) {
			hodler.dividing.setVisibility(View.GONE);
			hodler.divider.setVisibility(View.GONE);
		}
		UILHelper.loadImageUrl(concernFilter
				.getHeadPortrait(), hodler.imgHead,
				R.drawable.public_head_person);
		
		
		return convertView;
	}
	
	public void setSelectAttent(Map<String, UserConcernFilter> map){
		selectMap = map;
	}
	
	/**
	 * Clears only the selection entry. The row stays in the list and keeps its expanded flag, so
	 * getView still shows it ticked.
	 */
	public void removeData(UserConcernFilter concernFilter){
		selectMap.remove(concernFilter.getId());
	}

}
