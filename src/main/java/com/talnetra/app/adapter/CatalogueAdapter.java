/*
 * Feeds a two-level expandable catalogue list whose groups are CatalogueVo entries and whose
 * children are each group's subs array. The mode given at construction picks how rows are drawn.
 * In browse mode rows show arrows and backgrounds that depend on level; in select mode rows show
 * check icons compared against selectedTempId. setCatalogues and setSelectedTempId change the
 * shared state that both view methods read. setCatalogues redraws the list, but setSelectedTempId
 * does not, so callers must refresh the list after changing the selection.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.ArrayList;
import java.util.List;

public class CatalogueAdapter extends BaseExpandableListAdapter {
    private final static String TAG = CatalogueAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    private List<CatalogueVo> catalogues = new ArrayList<CatalogueVo>();
    /**
     * Temp id of the selected child in select mode; the empty default counts as no choice, which
     * makes the 全部 header show as selected.
     */
    private String selectedTempId = "";
    private int mode = 1; // 1 normal 2 select

    public CatalogueAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * Throws for an index outside catalogues.
     */
    public CatalogueVo getCatalogue(int index) {
        return catalogues == null ? null : catalogues.get(index);
    }

    /**
     * Returns the live internal list, not a copy; changing it bypasses notifyDataSetChanged.
     */
    public List<CatalogueVo> getCatalogues() {
        return catalogues;
    }

    /**
     * Does not notify the list, so the new selection shows only after a redraw.
     */
    public void setSelectedTempId(String tempId) {
        this.selectedTempId = tempId;
    }

    /**
     * newCatalogues must not be null; its elements are copied into the internal list, and then the
     * list is redrawn.
     */
    public void setCatalogues(List<CatalogueVo> newCatalogues) {
        catalogues.clear();
        catalogues.addAll(newCatalogues);
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null subs; getChildrenCount returns 0 when subs is null, so the list does
        // not ask for such children.
        return catalogues.get(groupPosition).subs[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group; child 2 of any group returns 2.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View contentView, ViewGroup parent) {
        CatalogueVo cv = catalogues.get(groupPosition).subs[childPosition];
        CatalogueItemHolder holder = null;
        if (contentView == null) {
            holder = new CatalogueItemHolder(this);
            contentView = inflater.inflate(R.layout.view_item_catalogue, parent, false);
            holder.nameView = (TextView) contentView.findViewById(R.id.tv_category);
            holder.checkView = (ImageView) contentView.findViewById(R.id.selected_cate_image);
            holder.container = (LinearLayout) contentView.findViewById(R.id.pcate_item_container);
            holder.arrowView = (ImageView) contentView.findViewById(R.id.arrow_image);
            holder.divider = contentView.findViewById(R.id.category_divider);
            contentView.setTag(holder);
        } else {
            holder = (CatalogueItemHolder) contentView.getTag();
        }
        holder.nameView.setText(cv.name);

        // Mode 1 shows the arrow, hides the check and picks the background by the parent group's
        // level: white for level "1", and the secondary colour for any other level, including
        // null.
        if (mode == 1) {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);

            if ("1".equals(catalogues.get(groupPosition).level)) {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_white));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.catalogue_item_secondary_style_background));
            }
        } else if (mode == 2) {
            // Mode 2 hides the arrow and decides the check per child below.
            holder.arrowView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_white));

            // The check shows only for a child whose non-empty temp_id equals selectedTempId.
            // Other children set it to INVISIBLE, which keeps the icon's space in the layout.
            if (!UUtil.isEmptyOrNull(cv.getTemp_id()) && cv.getTemp_id().equals(selectedTempId)) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_list_item_selected_icon_selected));
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            // This later call wins, so select-mode rows end up with the secondary background, not
            // white.
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.catalogue_item_secondary_style_background));
        }

        // The divider is hidden only under the last child; with three subs, children 0 and 1 show
        // it and child 2 does not.
        if (childPosition == catalogues.get(groupPosition).subs.length - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for an empty list or for a group without subs, so such groups have no children
        // to expand.
        if (catalogues == null || catalogues.size() == 0 || catalogues.get(groupPosition).subs == null) {
            return 0;
        }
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
    public View getGroupView(int groupPosition, boolean isExpanded, View contentView, ViewGroup parent) {
        Log.i("xxxxxxxxx", "groupPosition=" + groupPosition);
        CatalogueHeaderHolder holder = null;
        if (contentView == null) {
            holder = new CatalogueHeaderHolder(this);
            contentView = inflater.inflate(R.layout.view_catalogue_group_item, parent, false);
            holder.titleView = (TextView) contentView.findViewById(R.id.tv_category);
            holder.subtitleView = (TextView) contentView.findViewById(R.id.catalogue_subtitle_tv);
            holder.arrowView = (ImageView) contentView.findViewById(R.id.arrow_image);
            holder.container = (LinearLayout) contentView.findViewById(R.id.catalogue_item_container_rl);
            holder.selectedView = (ImageView) contentView.findViewById(R.id.selected_cate_image);
            contentView.setTag(holder);
        } else {
            holder = (CatalogueHeaderHolder) contentView.getTag();
        }

        CatalogueVo cv = catalogues.get(groupPosition);

        // In select mode the group named 全部 becomes a selectable row: the normal container is
        // hidden and the selection icon is shown. cv.name must be non-null here, because equals is
        // called on it.
        if (mode == 2 && cv.name.equals("全部")) {
            holder.container.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.VISIBLE);

            // The row shows as selected when nothing is chosen, when this group has no temp_id, or
            // when its temp_id matches. For example, a selectedTempId of "" always selects it,
            // while "12" selects it only if its temp_id is empty or "12".
            if (UUtil.isEmptyOrNull(selectedTempId) || catalogues.get(groupPosition) == null
                    || UUtil.isEmptyOrNull(catalogues.get(groupPosition).getTemp_id())
                    || catalogues.get(groupPosition).getTemp_id().equals(selectedTempId)) {
                holder.selectedView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_list_item_selected_icon_selected));
            } else {
                holder.selectedView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_list_item_select_icon));
            }

            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(catalogues.get(groupPosition).grounpName);
        } else {
            holder.container.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.GONE);

            // Level "1" groups get a fixed arrow and no subtitle; the arrows of other groups
            // follow the expanded state.
            if ("1".equals(cv.level)) {
                holder.arrowView.setImageResource(R.drawable.default_category_arrow_icon);
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                if (isExpanded) {
                    holder.arrowView.setImageResource(R.drawable.default_category_arrow_icon_expand);
                } else {
                    holder.arrowView.setImageResource(R.drawable.default_category_arrow_icon_collapse);
                }

                // The subtitle shows only when grounpName is non-empty, so a recycled row never
                // keeps an old subtitle.
                if (!UUtil.isEmptyOrNull(catalogues.get(groupPosition).grounpName)) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(catalogues.get(groupPosition).grounpName);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
            }
        }

        // The title is set on every branch, including the 全部 row.
        holder.titleView.setText(catalogues.get(groupPosition).name);

        return contentView;
    }
}
