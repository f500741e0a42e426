/*
 * Expandable category picker whose groups are catalogue.subs and whose children are each group's
 * subs. initFragment builds the views first, then parses the "data" argument. Parsing marks and
 * expands the group whose id equals threeLevelId, and marks the child whose id equals fourLevelId.
 * The click handlers keep one expanded group and at most one marked child, using the isSelete
 * flags together with three index fields. The title bar's action and back buttons get listener
 * classes built with this fragment.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.talnetra.app.R;
import com.talnetra.app.adapter.CategoryAdapter;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

public class ProductThreeLevelTypeFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_catalogue_three_level;
	}

	private TopTitleBarView titleBar;
	private ExpandableListView expandableList;
	
	CategoryAdapter adapter;
	CatalogueVo catalogue;
	Handler handler;
	/**
	 * All three indexes use -1 for none. expandedGroup is the open group, while selectedGroup and
	 * selectedChild locate the marked child.
	 */
	private int expandedGroup = -1;
	int selectedChild = -1;
	int selectedGroup = -1;

	public void setCallbackHandler(Handler statHandler) {
		handler = statHandler;
	}

	public void parseCatalogue(String data) {
		// titleBar, adapter and expandableList are used below, so setupViews must already have
		// run.
		catalogue = new Gson().fromJson(data, CatalogueVo.class);
		titleBar.setTitle(catalogue.cate_name+"");
		
		// Preselection needs both ids; if either is empty, the else branch clears all three
		// indexes.
		if (!TextUtils.isEmpty(catalogue.threeLevelId)
				&& !TextUtils.isEmpty(catalogue.fourLevelId)) {
			List<CatalogueVo> list = UUtil.toList(catalogue.subs);
			int size = list.size();
			// Linear search by id through the groups; the first match wins.
			for (int i = 0; i < size; i++) {
				CatalogueVo vo = list.get(i);
				if (vo.id.equals(catalogue.threeLevelId)) {
					expandedGroup = i;
					selectedGroup = i;
					break;
				}
			}

			if (expandedGroup != -1) {
				List<CatalogueVo> children = UUtil.toList(list.get(
						expandedGroup).subs);

				int cSize = children.size();
				for (int i = 0; i < cSize; i++) {
					CatalogueVo vo = children.get(i);
					if (vo.id.equals(catalogue.fourLevelId)) {
						selectedChild = i;
						break;
					}
				}
			}
		} else {
			expandedGroup = -1;
			selectedChild = -1;
			selectedGroup = -1;
		}
		// Example: threeLevelId matches group 2 but fourLevelId matches none of its children. Then
		// selectedGroup is 2, selectedChild is -1, and this resets expandedGroup to 0, so group 0
		// is marked and expanded instead.
		if (selectedChild == -1) {
			expandedGroup = 0;
		}

		List<CatalogueVo> list = UUtil.toList(catalogue.subs);

		// With no groups, the method returns before touching the adapter or the list.
		if (list == null || list.size() == 0)
			return;
		list.get(expandedGroup).isSelete = true;
		if (selectedChild != -1) {
			list.get(expandedGroup).subs[selectedChild].isSelete = true;
		}

		adapter.setSelected(catalogue);
		adapter.setCatalogues(list);
		// expandedGroup equals the group being expanded here, so onGroupExpand does not collapse
		// anything.
		expandableList.setSelection(expandedGroup);
		expandableList.expandGroup(expandedGroup);

	}

	@Override
	protected void initFragment() {
		super.initFragment();
		// The views come first, because parseCatalogue writes to the title bar, adapter and list.
		setupViews();

		// 获取传递数据
		Bundle args = getArguments();
		if (args != null) {

			String dataJson = args.getString("data");
			parseCatalogue(dataJson);
		}
	}

	private void setupViews() {
		titleBar = (TopTitleBarView) findView(R.id.title);
		expandableList = (ExpandableListView) findView(R.id.expandable_list);
		adapter = new CategoryAdapter(getActivity());

		expandableList.setOnGroupExpandListener(this);
		expandableList.setOnGroupClickListener(this);
		expandableList.setAdapter(adapter);
		expandableList.setOnChildClickListener(this);

		titleBar.setActionText("确定", new ThreeLevelConfirmClickListener(this));
		titleBar.setBackClickListener(new ThreeLevelSubmitClickListener(this));
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Clicking the child that is already marked returns false and leaves the marks as they
		// are.
		if (groupPosition == selectedGroup && childPosition == selectedChild) {
			return false;
		}
		try {
			// The old mark is cleared before the new one is set, so at most one child stays
			// marked.
			if (selectedGroup != -1 && selectedChild != -1) {
				adapter.getSubCatalogue(selectedGroup, selectedChild).isSelete = false;
			}
			// If a lookup throws, the exception is printed and the index fields keep their
			// previous values.
			adapter.getSubCatalogue(groupPosition, childPosition).isSelete = true;
			adapter.notifyDataSetChanged();
			selectedChild = childPosition;
			selectedGroup = groupPosition;
				
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true means the expand and collapse here replace ExpandableListView's own
		// toggling of the group.
		boolean result = true;
		try {
			if (expandableList.isGroupExpanded(groupPosition)) {
				adapter.getCatalogue(groupPosition).isSelete = false;
				expandableList.collapseGroup(groupPosition);
				expandedGroup = -1;

			} else {
				// Expanding marks the new group, unmarks the previously expanded group, and clears
				// any child mark.
				adapter.getCatalogue(groupPosition).isSelete = true;
				if (expandedGroup != -1) {
					adapter.getCatalogue(expandedGroup).isSelete = false;
				}
				
				if (selectedGroup != -1 && selectedGroup != -1) {
					adapter.getSubCatalogue(selectedGroup, selectedChild).isSelete = false;
					selectedGroup = -1;
					selectedChild = -1;
				}

				// expandGroup fires onGroupExpand while expandedGroup still holds the old index,
				// which lets that listener collapse the old group.
				expandableList.expandGroup(groupPosition);
				expandedGroup = groupPosition;

			}
		} catch (Exception e) {
			// On an exception, the list gets false and does its default group toggling, and
			// expandedGroup falls back to 0.
			result = false;
			expandedGroup = 0;
		}

		return result;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Collapses the previously open group whenever a different group expands, so only one
		// group stays open at a time.
		if (expandedGroup != groupPosition) {
			expandableList.collapseGroup(expandedGroup);
		}
	}

}
