/*
 * Feeds an ExpandableListView with a two-level category tree: each CatalogueVo in the held list is
 * a group row, and the entries of its subs array are that group's child rows. A caller fills the
 * list through setData, which replaces its contents and asks the list to redraw. The caller may
 * set the chosen id with setCid before that redraw so that child and group rows can compare their
 * temp_id with it. The level given to the constructor picks one of two row styles: level 1 shows
 * navigation arrows and level 2 shows selection marks.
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

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryElistAdapter extends BaseExpandableListAdapter {
    private static final String TAG = CategoryElistAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater  layoutInflater;
    /**
     * Id of the chosen category, compared with temp_id in both row methods; it stays an empty
     * string until setCid is called.
     */
    private String cid = "";
    /**
     * Display mode fixed at construction. getChildView handles only 1 and 2; any other value
     * leaves the arrow, the mark and the background as inflated or as a recycled view last had
     * them.
     */
    private int level = 1;
    /**
     * The adapter's own list; setData copies the elements into it, so later changes to the
     * caller's list object are not seen until the next setData.
     */
    private List<CatalogueVo> newCatalogueVos = new ArrayList<CatalogueVo>();

    public CategoryElistAdapter(Context context,int level){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.level=level;
    }

    /**
     * Clears and refills instead of swapping the reference, so the list returned by
     * getNewCatalogueVos stays the same object across updates. A null argument makes addAll throw.
     */
    public void setData(List<CatalogueVo> catalogueVos){
        newCatalogueVos.clear();
        newCatalogueVos.addAll(catalogueVos);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; changing it without calling notifyDataSetChanged
     * leaves the list view out of step with the data.
     */
    public List<CatalogueVo> getNewCatalogueVos() {
        return newCatalogueVos;
    }
    /**
     * Only stores the id and does not redraw, so call it before setData, or call
     * notifyDataSetChanged afterwards, for the new selection to appear.
     */
    public void setCid(String cid){
        this.cid=cid;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes subs is non-null and childPosition is in range; the list only asks for positions
        // below getChildrenCount.
        return newCatalogueVos.get(groupPosition).subs[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // BaseExpandableListAdapter combines this with the group id, so it only has to be unique
        // within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        CatalogueVo cataloguevo = newCatalogueVos.get(groupPosition).subs[childPosition];
        // A null view means there is nothing to recycle: the row is inflated and its sub-views are
        // cached in a ChildHolder tag so later binds skip findViewById.
        if(view==null){
            childHolder = new ChildHolder();
            view = layoutInflater.inflate(R.layout.u_search_category_elistview_child_item_layout,viewGroup,false);
            childHolder.categoryName = (TextView)view.findViewById(R.id.categoryName);
            childHolder.selectImages = (ImageView)view.findViewById(R.id.isSelectIv);
            childHolder.childLayout = (LinearLayout)view.findViewById(R.id.childLayout);
            childHolder.directioImg = (ImageView)view.findViewById(R.id.directioImg);
            childHolder.line = view.findViewById(R.id.line);
            view.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) view.getTag();
        }
        childHolder.categoryName.setText(cataloguevo.name);
        // In level 1, child rows act as links: the arrow is shown and the mark hidden. The
        // background depends on the parent group's level string: c3 for "1" and c4 otherwise.
        if(level==1){
            childHolder.directioImg.setVisibility(View.VISIBLE);
            childHolder.selectImages.setVisibility(View.GONE);
            childHolder.directioImg.setImageResource(R.drawable.right_arrow);
            if("1".equals(newCatalogueVos.get(groupPosition).level)){
                childHolder.childLayout.setBackgroundColor(context.getResources().getColor(R.color.c3));
            }else{
                childHolder.childLayout.setBackgroundColor(context.getResources().getColor(R.color.c4));
            }
        }else if (level == 2){
            // In level 2, the arrow is hidden and a mark is shown only for the child whose temp_id
            // equals cid. Other children get INVISIBLE rather than GONE, so the text keeps its
            // place. The background ends as c4 because the later call replaces the c3 set here.
            childHolder.directioImg.setVisibility(View.GONE);
            childHolder.selectImages.setVisibility(View.VISIBLE);
            childHolder.childLayout.setBackgroundColor(context.getResources().getColor(R.color.c3));
            if(!UUtil.isNull(cataloguevo.getTemp_id()) && cataloguevo.getTemp_id().equals(cid)){
                childHolder.selectImages.setVisibility(View.VISIBLE);
                childHolder.selectImages.setImageDrawable(context.getResources().getDrawable(R.drawable.present_uncheck));
            }else{
                childHolder.selectImages.setVisibility(View.INVISIBLE);
            }
            childHolder.childLayout.setBackgroundColor(context.getResources().getColor(R.color.c4));
        }

        // Hides the divider under the last child of a group; for example, with 3 subs, position 2
        // hides it while 0 and 1 show it. Both branches set visibility because a recycled view may
        // carry either state.
        if(childPosition==newCatalogueVos.get(groupPosition).subs.length-1){
            childHolder.line.setVisibility(View.GONE);
        }else{
            childHolder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 before indexing an empty list, and also for a group whose subs is null, so
        // such a group expands to nothing.
        if(newCatalogueVos ==null || newCatalogueVos.size()==0){
            return 0;
        }
        if(newCatalogueVos.get(groupPosition).subs==null){
            return 0;
        }
        return newCatalogueVos.get(groupPosition).subs.length;
    }

    @Override
    public CatalogueVo getGroup(int groupPosition) {
        return newCatalogueVos ==null?null: newCatalogueVos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return newCatalogueVos ==null?0: newCatalogueVos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        Log.i("xxxxxxxxx","groupPosition="+groupPosition);
        GroupHodler groupHodler;

        // Same recycling scheme as the child rows, using GroupHodler as the tag.
        if(view==null){
            groupHodler = new GroupHodler();
            view = layoutInflater.inflate(R.layout.u_category_elistview_group_item_layout,viewGroup,false);
            groupHodler.categoryName = (TextView)view.findViewById(R.id.categoryName);
            groupHodler.groupCatgoryName = (TextView)view.findViewById(R.id.groupCatgoryName);
            groupHodler.directioImg = (ImageView)view.findViewById(R.id.directioImg);
            groupHodler.groupRightLayout = (LinearLayout)view.findViewById(R.id.groupRightLayout);
            groupHodler.isSelectIv = (ImageView)view.findViewById(R.id.isSelectIv);
            view.setTag(groupHodler);
        }else{
            groupHodler = (GroupHodler) view.getTag();
        }
        // Under level 2, a group whose name equals the literal "全部" gets the selection-style row.
        // The name must be non-null here, because equals is called on it.
        CatalogueVo groupCatalogueVo =newCatalogueVos.get(groupPosition);
        //当是分类选择界面时，顶部选项不需要显示箭头和顶部类型
        if(level==2 && groupCatalogueVo.name.equals("全部")){
            // In that case the arrow block is hidden and the mark shown. The mark is round_button
            // when cid and the group's temp_id both pass UUtil.isNull and differ, and
            // present_uncheck in every other case.
            groupHodler.groupRightLayout.setVisibility(View.GONE);
            groupHodler.isSelectIv.setVisibility(View.VISIBLE);
            if(!UUtil.isNull(cid) && newCatalogueVos.get(groupPosition)!=null && !UUtil.isNull(newCatalogueVos.get(groupPosition).getTemp_id())&&!newCatalogueVos.get(groupPosition).getTemp_id().equals(cid)){
                groupHodler.isSelectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.round_button));
            }else{
                groupHodler.isSelectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.present_uncheck));
            }
            groupHodler.groupCatgoryName.setVisibility(View.VISIBLE);
            groupHodler.groupCatgoryName.setText(newCatalogueVos.get(groupPosition).grounpName);
        }else{
            // All other groups show the arrow block and hide the mark. Groups whose level is "1"
            // get a fixed right arrow and no group label; the rest flip between up and down arrows
            // with isExpanded and show grounpName only when it passes UUtil.isNull.
            groupHodler.groupRightLayout.setVisibility(View.VISIBLE);
            groupHodler.isSelectIv.setVisibility(View.GONE);
            //当前level为1时，二级目录全部类目，如：最佳选购
            if("1".equals(groupCatalogueVo.level)){
                groupHodler.directioImg.setImageResource(R.drawable.right_arrow);
                groupHodler.groupCatgoryName.setVisibility(View.GONE);
            }else{
                if(isExpanded){
                    groupHodler.directioImg.setImageResource(R.drawable.gallery_up_arrow_brand);
                }else{
                    groupHodler.directioImg.setImageResource(R.drawable.gallery_down_arrow_brand);
                }
                if(!UUtil.isNull(newCatalogueVos.get(groupPosition).grounpName)){
                    groupHodler.groupCatgoryName.setVisibility(View.VISIBLE);
                    groupHodler.groupCatgoryName.setText(newCatalogueVos.get(groupPosition).grounpName);
                }else{
                    groupHodler.groupCatgoryName.setVisibility(View.GONE);
                }
            }
        }
        // Set after both branches so that every group row, new or recycled, shows the current
        // group's name.
        groupHodler.categoryName.setText(newCatalogueVos.get(groupPosition).name);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so after setData reorders the list a given id can refer to a
        // different group.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Cache of a child row's sub-views, kept as the row's tag.
     */
    class ChildHolder{
        LinearLayout childLayout;
        TextView categoryName;
        ImageView directioImg;
        View line;
        ImageView selectImages;
    }
    /**
     * Cache of a group row's sub-views, kept as the row's tag.
     */
    class GroupHodler{
        TextView groupCatgoryName;
        TextView categoryName;
        ImageView directioImg;
        LinearLayout groupRightLayout;
        ImageView isSelectIv;
    }
}
