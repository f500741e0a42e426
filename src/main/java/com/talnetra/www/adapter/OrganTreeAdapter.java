/*
 * Keeps a collapsible organisation tree in a flat row list. initNode links the flat node list from
 * OrganNodeManager into a tree by parent id, then leaves only the root row in mData and opens it.
 * ExpandOrCollapse opens or closes a row. Opening inserts the sorted children, and the open
 * subtrees below them, right after the row; closing removes the deeper-level rows that follow. The
 * field pos is the insertion cursor that ExpandOrCollapse sets and ExpandNode advances. An
 * optional listener is told which id was opened or closed.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.listener.ExpandOrCollapseListener;
import com.talnetra.www.manager.OrganNodeManager;
import com.talnetra.www.model.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrganTreeAdapter extends ArrayAdapter<Node>{
	
	private List<Node> mData = new ArrayList<Node>();
	private Node mRoot = null;
	/**
	 * Insertion index in mData. It is valid only during one ExpandNode pass started by
	 * ExpandOrCollapse.
	 */
	private int pos;
	/**
	 * Number of nodes attached so far in one initNode build. findNode uses it to stop scanning
	 * once every node has a parent.
	 */
	private int cnt;
	private LayoutInflater mLayoutInflater;
	private Comparator<Node> compar;
	private Context mContext;

	private ExpandOrCollapseListener listener;
	
	public OrganTreeAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		mLayoutInflater = LayoutInflater.from(context);
		compar = new Node.ComparatorNode();
		mContext = context;
	}
	
	/**
	 * Resets cnt before the build because findNode compares it with the list size. If there is no
	 * root, mData is left as it was.
	 */
	public void initNode(){
		cnt = 0;
		OrganNodeManager onm = OrganNodeManager.getInstance(mContext);
		mRoot = onm.getRoot();

		if(mRoot != null){
			List<Node> list = new ArrayList<Node>(onm.getAll());
			mData.clear();
			findNode(mRoot, list);

			// drop the empty "ungrouped" department
			List<Node> nn = mRoot.getChildren();
			for(Node t : nn){
				if(t.getNodeName().indexOf("未分组") > -1 && t.getEmployeeCount()<=0){
					t.clear();
					mRoot.remove(t);
					break;
				}
			}

			mData.add(mRoot);
			// Marks the root closed so that ExpandOrCollapse(0) flips it to open and inserts its
			// children, giving rows at positions 1 and up.
			mRoot.setExpanded(false);
			ExpandOrCollapse(0);
		}
	}
	
	/**
	 * Depth-first linking. It clears root's old children so a rebuild does not duplicate them,
	 * attaches every node whose pid is root's id, and recurses only into department nodes. With 10
	 * nodes in the list, the scan stops once cnt reaches 10.
	 */
	private void findNode(Node root, List<Node> list){
		String id = root.getNodeID();
		root.clear();
		for(Node e : list){
			if(cnt == list.size())
				break;
			if(id.equals(e.getPid())){
				cnt++;
				e.setParent(root);
				root.add(e);
				if(e.getNodeType() == Node.NodeType.dept)
					findNode(e, list);
			}
		}
	} 
	
	/**
	 * Sorts n's children in place with Node.ComparatorNode, then inserts them at pos one by one.
	 * It recurses into children that were already open, so their rows follow directly. With root
	 * at 0 and children A (open, with a1 and a2) and B, the rows become A=1, a1=2, a2=3, B=4.
	 */
	private void ExpandNode(Node n){
		List<Node> list = n.getChildren();
		Collections.sort(list, compar);
		
		for(Node c : list){
			mData.add(pos, c);
			pos++;
			if(c.isExpanded()){
				if(!c.isLeaf())
					ExpandNode(c);
			}
		}
	}
	
	/**
	 * Ignores leaves. The listener gets the node id, or the parent id when the id is "0".
	 */
	public void ExpandOrCollapse(int position){
		Node n = mData.get(position);
		if(n!= null && !n.isLeaf()){
			boolean b = n.isExpanded();
			int idx = position + 1;
			if(b){
				if(n.getChildren().size() > 0 && listener != null)
					listener.onCollapse("0".equals(n.getNodeID()) ? n.getPid() : n.getNodeID());
				// Closing removes rows after the node while their level is deeper than the node's
				// level, which are exactly its shown descendants. The children's own expanded
				// flags stay as they are, so opening the node again restores their subtrees.
				while(mData.size() > idx && n.getLevel() < mData.get(idx).getLevel())
					mData.remove(idx);
			}else{
				if(n.getChildren().size() > 0 && listener != null)
					listener.onExpand("0".equals(n.getNodeID()) ? n.getPid() : n.getNodeID());
				pos = idx;
				ExpandNode(n);
			}
			// The flag flips only after the rows change, because both branches read the old state.
			n.setExpanded(!b);
		}
	}

	@Override
	public void clear() {
		mData.clear();
		mRoot = null;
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
	public View getView(int position, View view, ViewGroup parent) {
		Node n = mData.get(position);
		if(n != null){
			if(Node.NodeType.dept.equals(n.getNodeType())){
				view = mLayoutInflater.inflate(R.layout.act_im_explv_group_item, null);
				ImageView imgExpand = (ImageView)view.findViewById(R.id.imgExpand);
				TextView txtGroupName = (TextView)view.findViewById(R.id.txtGroupName);
				TextView txtCount = (TextView)view.findViewById(R.id.txtCount);
				// A department whose pid is "-10000" gets the top-level icon and no count. Other
				// departments show an open or closed arrow.
				if("-10000".equals(n.getPid())){
					imgExpand.setImageResource(R.drawable.home_top_org2);
				}else{
					if(n.isExpanded()){
						imgExpand.setImageResource(R.drawable.home_niddle_open);
					}else{
						imgExpand.setImageResource(R.drawable.home_middle_close);
					}
				}
				// Shows the name up to the first "[", so "Sales[12]" becomes "Sales".
				txtGroupName.setText(n.getNodeName().split("\\[")[0]);
				txtCount.setText("-10000".equals(n.getPid())?"":String.valueOf(n.getEmployeeCount()));
			}else{
				view = mLayoutInflater.inflate(R.layout.act_im_organ_child_item_new, null);
				TextView txtUserName = (TextView)view.findViewById(R.id.txtUserName);
				txtUserName.setText(n.getNodeName());
			}
			// Indents each row by 25 pixels per tree level, so level 2 gets a left padding of 50.
			view.setPadding(n.getLevel()*25, view.getPaddingTop(), 0,
					view.getPaddingBottom());
		}
		
		return view;
	}

	public void setListener(ExpandOrCollapseListener listener) {
		this.listener = listener;
	}
	
	
}
