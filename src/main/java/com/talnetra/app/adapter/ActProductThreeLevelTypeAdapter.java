/*
 * Feeds an ExpandableListView with a two-level catalogue: each CatalogueVo in the list is a group
 * and the entries of its subs array are that group's children. Group and child rows are custom
 * item views reused through holder objects kept in the view tag, and every row is given the same
 * defaultCata so it can mark the selected entry. setData swaps the list and triggers a redraw.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.talnetra.app.view.item.ThreeLevelChildItem;
import com.talnetra.app.view.item.ThreeLevelGroupItem;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

public class ActProductThreeLevelTypeAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CatalogueVo> catalogueVos;
    /**
     * Selected catalogue passed to every row; setting it does not notify the list, so rows change
     * only when next redrawn, such as after setData.
     */
    private CatalogueVo         defaultCata;

    public ActProductThreeLevelTypeAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CatalogueVo> catalogueVos) {
        this.catalogueVos = catalogueVos;
        notifyDataSetChanged();
    }

    /**
     * 标出选中项
     *
     * @param catalogueVo
     */
    public void setDefaultCata(CatalogueVo catalogueVo) {
        defaultCata = catalogueVo;
    }

    public List<CatalogueVo> getData() {
        return this.catalogueVos;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHodler childHodler = null;
        // A view is created only when none is recycled; a recycled one gets its holder back from
        // the tag and is rebound below.
        if (view == null) {
            childHodler = new ChildHodler();
            view = new ThreeLevelChildItem(mContext, null);
            childHodler.threeLevelChildItem = (ThreeLevelChildItem) view;
            view.setTag(childHodler);
        } else {
            childHodler = (ChildHodler) view.getTag();
        }
        childHodler.threeLevelChildItem.setSelectedData(defaultCata);
        childHodler.threeLevelChildItem.setData(getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty list, or a group whose subs is null or empty, reports no children, so
        // the list asks for none there.
        if (catalogueVos == null || catalogueVos.size() == 0) {
            return 0;
        } else {
            if (catalogueVos.get(groupPosition).subs == null || catalogueVos.get(groupPosition).subs.length == 0) {
                return 0;
            } else {
                return catalogueVos.get(groupPosition).subs.length;
            }
        }

    }

    @Override
    public int getGroupCount() {
        if (catalogueVos == null) {
            return 0;
        } else {
            return catalogueVos.size();
        }
    }


    /**
     * No null or range check: the list only asks for positions below getGroupCount, which is 0
     * while the list is null.
     */
    @Override
    public CatalogueVo getGroup(int groupPosition) {
        return catalogueVos.get(groupPosition);
    }

    @Override
    public CatalogueVo getChild(int groupPosition, int childPosition) {
        return catalogueVos.get(groupPosition).subs[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across positions: (0,5) and (2,0) both give 0, and (2,3) and (3,2) both give
        // 6; hasStableIds returning false keeps the list from relying on them.
        return groupPosition * childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder = null;
        if (view == null) {
            groupHolder = new GroupHolder();
            view = new ThreeLevelGroupItem(mContext, null);
            groupHolder.threeLevelGroupItem = (ThreeLevelGroupItem) view;
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) view.getTag();
        }
        groupHolder.threeLevelGroupItem.setSelectedData(defaultCata);
        groupHolder.threeLevelGroupItem.setData(getGroup(groupPosition));
        // A recycled group view may come from a group in the other state, so open or close is
        // applied every time.
        if (isExpanded) {
            groupHolder.threeLevelGroupItem.open();
        } else {
            groupHolder.threeLevelGroupItem.close();
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class GroupHolder {
        ThreeLevelGroupItem threeLevelGroupItem;
    }

    class ChildHodler {
        ThreeLevelChildItem threeLevelChildItem;
    }
}
