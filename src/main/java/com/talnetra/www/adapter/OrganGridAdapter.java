/*
 * Shows the direct children of one organisation node as a grid of name-and-icon cells. initNode
 * filters the node list held by OrganNodeManager by parent id into mData. getView then renders
 * departments with their employee count and a fixed icon, and staff with their loaded photo. The
 * list is only added to, so callers clear it before switching to another parent.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.OrganNodeManager;
import com.talnetra.www.model.Node;

import java.util.ArrayList;
import java.util.List;

public class OrganGridAdapter extends BaseAdapter{
	
	/**
	 * Backing list for the grid. It fills only through addAll or initNode, and getCount, getItem
	 * and getView all read it.
	 */
	private List<Node> mData = new ArrayList<Node>();
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	
	public OrganGridAdapter(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
	}
	
	public boolean addAll(List<Node> list){
		return mData.addAll(list);
	}
	
	public void clear(){
		mData.clear();
	}
	
	/**
	 * Appends every node whose parent id equals rootid and does not clear first. Calling it twice
	 * for the same root without clear() lists each child twice.
	 */
	public void initNode(String rootid){
		OrganNodeManager onm = OrganNodeManager.getInstance(mContext);
		List<Node> list =  onm.getAll();
		for(Node n : list)
			if(n.getPid().equals(rootid))
				mData.add(n);
				
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Node getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates a cell only when there is no view to recycle, and keeps its two views in a
		// ViewHolder tag so recycled cells skip findViewById.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.act_im_organ_grid_item, null);
			holder.imgHead = (ImageView)convertView.findViewById(R.id.imgHead);
			holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Resets the icon first, so a recycled cell never keeps the previous item's picture while
		// the new one is chosen or loaded below.
		holder.imgHead.setImageResource(R.drawable.public_head_person);
		
		Node n = getItem(position);
		
		String s = n.getNodeName().trim();
		// Names longer than 15 characters keep their first and last 6 characters around "...". A
		// 20-character name becomes 6 + 3 + 6 = 15 characters, and names of 15 or fewer are shown
		// whole.
		if(s.length() > 15){
			s = s.substring(0, 6)+"..."+s.substring(s.length()-6, s.length());
		}
		
		// Departments show "name [count]" with a fixed circle icon. Every other node type is
		// treated as a person, and its photo is looked up by login name.
		if(Node.NodeType.dept == n.getNodeType()){
			holder.txtName.setText(String.format("%s [%s]", s, n.getEmployeeCount()));
			holder.imgHead.setImageResource(R.drawable.public_icon_inner_circle);
		}else{
			holder.txtName.setText(s);
			UILHelper.displayStaffImage(n.getLoginName(), holder.imgHead,R.drawable.public_head_person, true);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView imgHead;
		TextView txtName;
	}
}
