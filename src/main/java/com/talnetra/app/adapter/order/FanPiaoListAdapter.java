/*
 * Feeds an ExpandableListView of coupon groups. Each FanPiaoObj is a group whose header reports
 * how many coupons it holds or which one is chosen, and its couponUserFilters are the child rows.
 * setData swaps in the groups and triggers a redraw. redId marks the chosen coupon and, together
 * with isInit, decides the header text. Child rows show a checked icon for the coupon whose id
 * equals redId. The setters for redId and isInit do not notify the list, so callers must refresh
 * it themselves, for example through setData or notifyDataSetChanged, after changing them.
 */
package com.talnetra.app.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.utils.ViewFindUtils;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.order.FanPiaoObj;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class FanPiaoListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = FanPiaoListAdapter.class.getSimpleName();
    private List<FanPiaoObj> fanPiaoObjList;
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Id of the currently chosen coupon, compared with OrderCouponUserFilter.id in both row
     * builders; when it is null nothing matches, so the header shows the count and every row is
     * unchecked.
     */
    private String redId;
    /**
     * Starts true; while it is true and redId holds the initial marker, the header shows the
     * coupon count without searching the coupons for a match.
     */
    private boolean isInit = true;

    public FanPiaoListAdapter(Context mContext) {
        this.mContext = mContext;
        this.fanPiaoObjList = new ArrayList<FanPiaoObj>();
        layoutInflater = LayoutInflater.from(mContext);
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    /**
     * 更新界面显示
     */
    public void setData(List<FanPiaoObj> list) {
        // Copies the elements into the adapter's own list instead of keeping the caller's list, so
        // later changes to the passed list do not reach the rows until setData is called again.
        fanPiaoObjList.clear();
        fanPiaoObjList.addAll(list);
        this.notifyDataSetChanged();
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    @Override
    public int getGroupCount() {
        return fanPiaoObjList == null ? 0 : fanPiaoObjList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the group's couponUserFilters; a null list counts as zero rows.
        return fanPiaoObjList.get(groupPosition).couponUserFilters == null ? 0
                : fanPiaoObjList.get(groupPosition).couponUserFilters
                .size();
    }

    @Override
    public FanPiaoObj getGroup(int groupPosition) {
        return fanPiaoObjList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return fanPiaoObjList.get(groupPosition).couponUserFilters.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not expect ids
        // to survive a setData call.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHodler holder;
        if (convertView == null) {
            holder = new GroupHodler();
            convertView = layoutInflater.inflate(R.layout.u_order_fanpiao_head, parent, false);
            holder.tv_red_package_info = (TextView) ViewFindUtils.find(convertView, R.id.tv_red_package_info);
            holder.prr_enter = (ImageView) ViewFindUtils.find(convertView, R.id.prr_enter);
            holder.fanpiao_buttom_line = ViewFindUtils.find(convertView, R.id.fanpiao_buttom_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupHodler) convertView.getTag();
        }
        // fanPiaoQty is a numeric string; a value of zero or less shows a fixed message and hides
        // the arrow with INVISIBLE, which keeps its layout space.
        if (Integer.parseInt(fanPiaoObjList.get(groupPosition).fanPiaoQty) <= 0) {
            holder.tv_red_package_info.setText("无可用范票");
            holder.prr_enter.setVisibility(View.INVISIBLE);
        } else {
            // "0X111" marks the initial state where no coupon has been chosen yet
            if ("0X111".equals(redId) && isInit) {
                holder.tv_red_package_info.setText(String.format("有%s张范票可用", fanPiaoObjList.get(groupPosition).fanPiaoQty));
            } else {
                List<OrderCouponUserFilter> couponUserFilters = fanPiaoObjList.get(groupPosition).couponUserFilters;
                // The count text is set first as the fallback, then replaced by the info of the
                // coupon whose id equals redId. For example, with fanPiaoQty "3", redId "A" and
                // coupons B then A, the loop skips B and shows A's info; if no id matches, the
                // count message stays.
                holder.tv_red_package_info.setText(String.format("有%s张范票可用", fanPiaoObjList.get(groupPosition).fanPiaoQty));
                for (OrderCouponUserFilter obj : couponUserFilters) {
                    if (obj.id.equals(redId)) {
                        holder.tv_red_package_info.setText(obj.info);
                        break;
                    }
                }
            }
            // Set again in this branch because a recycled header may have been hidden by an
            // earlier zero-quantity group.
            holder.prr_enter.setVisibility(View.VISIBLE);
        }

        // The arrow icon and bottom line follow the expanded state on every bind, independent of
        // the quantity branch, so a recycled header never keeps an old arrow.
        if (isExpanded) {
            holder.prr_enter.setImageResource(R.drawable.arrow_top);
            holder.fanpiao_buttom_line.setVisibility(View.VISIBLE);
        } else {
            holder.prr_enter.setImageResource(R.drawable.arrow_bottom);
            holder.fanpiao_buttom_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        OrderCouponUserFilter cataloguevo = fanPiaoObjList.get(groupPosition).couponUserFilters.get(childPosition);
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = layoutInflater.inflate(R.layout.u_order_fanpiao_item, parent, false);
            holder.fanpiao_name = (TextView) ViewFindUtils.find(convertView, R.id.fanpiao_name);
            holder.fanpiao_time = (TextView) ViewFindUtils.find(convertView,
                    R.id.fanpiao_time);
            holder.isSelectIv = (ImageView) ViewFindUtils.find(convertView, R.id.isSelectIv);
            holder.fanpiao_childLayout = (RelativeLayout) ViewFindUtils.find(convertView, R.id.fanpiao_childLayout);
            holder.fanpiao_item_line = ViewFindUtils.find(convertView, R.id.fanpiao_item_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The separator is hidden above the first coupon of each group and shown for the rest;
        // both branches set it because rows are recycled.
        if (childPosition == 0) {
            holder.fanpiao_item_line.setVisibility(View.GONE);
        } else {
            holder.fanpiao_item_line.setVisibility(View.VISIBLE);
        }
        holder.fanpiao_name.setText(cataloguevo.info);

        // The validity range shows only when UUtil.isNull accepts both times, and it is formatted
        // as begin~end through UUtil.getFormatTime.
        if (UUtil.isNull(cataloguevo.valid_beg_time) || UUtil.isNull(cataloguevo.valid_end_time)) {
            holder.fanpiao_time.setVisibility(View.GONE);
        } else {
            holder.fanpiao_time.setVisibility(View.VISIBLE);
            holder.fanpiao_time.setText(String.format("%s~%s", UUtil.getFormatTime(cataloguevo.valid_beg_time, true), UUtil.getFormatTime(cataloguevo.valid_end_time, true)));
        }
        // id is dereferenced here, so every coupon needs a non-null id; a null redId just leaves
        // every row unchecked.
        if (cataloguevo.id.equals(redId)) {
            holder.isSelectIv.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ico_checked));
        } else {
            holder.isSelectIv.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.ico_unchecked));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView deliver clicks on coupon rows.
        return true;
    }

    /**
     * Caches the header's views in the convertView tag so recycled headers skip the id lookups.
     */
    class GroupHodler {
        TextView tv_red_package_info;
        ImageView prr_enter;
        View fanpiao_buttom_line;
    }

    class ChildHolder {
        TextView fanpiao_name, fanpiao_time;
        ImageView isSelectIv;
        RelativeLayout fanpiao_childLayout;
        View fanpiao_item_line;

    }

}
