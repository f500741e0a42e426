/*
 * Feeds a two-level expandable list from a list of CatalogueVo, where each catalogue is a group
 * and its subs array holds the children. Group rows use CatalogueThreeLevelItemView and child rows
 * CatalogueFourLevelItemView, each recycled through a holder kept in the view's tag. On every
 * bind, a row first gets the current selected catalogue and then its own data. setCatalogues
 * replaces the data and redraws, while setSelected does not redraw by itself.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.talnetra.app.view.item.CatalogueFourLevelItemView;
import com.talnetra.app.view.item.CatalogueThreeLevelItemView;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

/**
 * 包含分类的分组适配器
 */
public class CategoryAdapter extends BaseExpandableListAdapter{
	/**
	 * Handed to every group and child row on each bind; a change shows at the next redraw.
	 */
	private CatalogueVo selected; 
	private List<CatalogueVo> catalogues;
	private Context context;

	public CategoryAdapter(Context context) {
		this.context = context;
	}
 
	public CatalogueVo getCatalogue(int groupPosition) {
		return catalogues.get(groupPosition);
	}
	
	public CatalogueVo getSubCatalogue(int groupPosition, int childPosition) {
		// Expects catalogues to be set and the group's subs to be non-null; getChildrenCount
		// reports 0 in those cases, so the list does not ask for such children.
		return catalogues.get(groupPosition).subs[childPosition];
	}
	
	public void setSelected(CatalogueVo selected) {
		this.selected = selected;
	}
	
	public void setCatalogues(List<CatalogueVo> catalogues) {
		this.catalogues = catalogues;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getSubCatalogue(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition * childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Builds a row and its holder only when the list offers no recycled view; otherwise the
		// holder comes back from the tag.
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder(this);
			convertView = new CatalogueFourLevelItemView(context, null);
			holder.view = (CatalogueFourLevelItemView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Rebound on every call, new or recycled, so a reused row never keeps the previous
		// position's catalogue.
		holder.view.setCatalogue(selected);
		holder.view.deliver(getSubCatalogue(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there is no list or when the group's subs is null or empty; a catalogue
		// whose subs has length 3 yields three children.
		if(catalogues == null || catalogues.size() == 0)
			return 0;
		if(catalogues.get(groupPosition).subs == null ||
				catalogues.get(groupPosition).subs.length == 0)
			return 0;
		return catalogues.get(groupPosition).subs.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getCatalogue(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return catalogues == null ? 0 : catalogues.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			convertView = new CatalogueThreeLevelItemView(context, null);
			holder.view = (CatalogueThreeLevelItemView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.view.setCatalogue(selected);
		holder.view.deliver(getCatalogue(groupPosition));
		// The expansion state, not the selected field, picks showSelected or showUnselected here.
		if (isExpanded) {
			holder.view.showSelected();
		} else {
			holder.view.showUnselected();
		}
		return convertView;
	}

	/**
	 * Ids are declared unstable, so the list does not rely on getGroupId or getChildId to track
	 * rows across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child row accepts clicks, so child-click listeners on the list fire.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
