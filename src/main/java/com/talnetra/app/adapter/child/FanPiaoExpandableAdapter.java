/*
 * Drives an expandable list where each FanPiaoObj is a group header and its couponUserFilters are
 * the child rows. Selection lives in selectedId and autoSelect, which both getGroupView and
 * getChildView read, and getGroupView can also write selectedId by adopting a coupon flagged
 * is_choose "1". Child rows draw a checked box for the selected or auto-chosen coupon and, when a
 * Handler is set, post each auto-chosen coupon to it as message 17. Headers animate their arrow on
 * every bind to match the expanded state.
 */
package com.talnetra.app.adapter.child;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.order.FanPiaoObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FanPiaoExpandableAdapter extends BaseExpandableListAdapter {

    private static final String TAG = FanPiaoExpandableAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<FanPiaoObj> groups;
    /**
     * Optional; when null, auto-chosen coupons are still drawn checked but nothing is posted.
     */
    private Handler handler;
    /**
     * Id of the chosen coupon; while null or empty, getGroupView may adopt a coupon flagged
     * is_choose. The exact value "0X111" makes headers show the count text instead of a coupon
     * name.
     */
    private String selectedId;
    /**
     * When false, is_choose flags in the data are ignored in both views, so only selectedId
     * decides what is checked.
     */
    private boolean autoSelect=true;//自动选择
    private Context context;

    /**
     * Builds the animator without starting it: 300 ms on the "rotation" property, using the
     * interpolator the expandable-layout library's Utils builds for 8.
     */
    public ObjectAnimator createRotateAnimator(final View el, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(el, "rotation", from, to);
        animator.setDuration(300L);
        animator.setInterpolator(com.github.aakira.expandablelayout.Utils.createInterpolator(8));
        return animator;
    }

    public FanPiaoExpandableAdapter(final Context context) {
        this.context = context;
        // Starts empty so the counts work before setData; the same list object is refilled later.
        this.groups = new ArrayList<FanPiaoObj>();
        this.inflater = LayoutInflater.from(context);
    }

    public FanPiaoObj getFanPiaoObj(final int n) {
        return this.groups.get(n);
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    public void setSelectedId(final String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list are not
     * seen; a null list makes addAll throw NullPointerException.
     */
    public void setData(final List<FanPiaoObj> list) {
        this.groups.clear();
        this.groups.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setAutoSelect(final boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public Object getChild(final int n, final int n2) {
        return this.groups.get(n).couponUserFilters.get(n2);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int pos, final boolean b, View view, final ViewGroup parent) {
        int is_choose = 0;
        CouponChildHolder holder = null;
        // couponUserFilters is non-null here because getChildrenCount returns 0 for a null list,
        // so no child is requested.
        final OrderCouponUserFilter userFilters = this.groups.get(groupPosition).couponUserFilters.get(pos);
        final OrderCouponUserFilter couponUserFilter = userFilters;
        if (view == null) {
            holder = new CouponChildHolder(this);
            view = this.inflater.inflate(R.layout.layout_choose_coupon_child_item, parent, false);
            holder.title = (TextView) ViewUtils.findView(view, R.id.title);
            holder.validity = (TextView) ViewUtils.findView(view, R.id.validity);
            holder.check = (ImageView) ViewUtils.findView(view, R.id.check);
            holder.container = (RelativeLayout) ViewUtils.findView(view, R.id.container);
            holder.line = ViewUtils.findView(view, R.id.line);
            view.setTag(holder);
        } else {
            holder = (CouponChildHolder) view.getTag();
        }
        // The separator line is hidden only above the first child of each group.
        holder.line.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        holder.title.setText(couponUserFilter.info);
        // Dates appear only when both begin and end times are present; each is formatted by UUtil
        // and the two are joined with "~".
        if (!UUtil.isEmptyOrNull(couponUserFilter.valid_beg_time) && !UUtil.isEmptyOrNull(couponUserFilter.valid_end_time)) {
            holder.validity.setVisibility(View.VISIBLE);
            holder.validity.setText(String.format("%s~%s", UUtil.formatDateString(couponUserFilter.valid_beg_time, true), UUtil.formatDateString(couponUserFilter.valid_end_time, true)));
        } else {
            holder.validity.setVisibility(View.GONE);
        }
        // Parsed as an integer; a non-numeric value throws NumberFormatException.
        if(!UUtil.isEmptyOrNull(couponUserFilter.is_choose)){
            is_choose = Integer.parseInt(couponUserFilter.is_choose);
        }
        if(!autoSelect){//非自动
            is_choose = 0;
        }
        // Checked when the row's id equals selectedId or is_choose is 1. Example: selectedId "A",
        // row id "B", is_choose "1": checked while autoSelect is true, unchecked when it is false
        // because is_choose was reset to 0. A null row id throws here.
        holder.check.setImageDrawable((!couponUserFilter.id.equals(this.selectedId) && is_choose != 1) ? this.context.getResources().getDrawable(R.drawable.checkbox_off) : this.context.getResources().getDrawable(R.drawable.checkbox_on));
        // report the automatically chosen coupon to the host
        if (this.handler != null && autoSelect && is_choose == 1) {
            // Runs on every bind of an auto-chosen row, so the same coupon is posted again each
            // time the row is redrawn; the handler receives it later on its own thread.
            final Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.what = 17;
            obtainMessage.obj = couponUserFilter;
            this.handler.sendMessage(obtainMessage);
        }
        return view;
    }

    @Override
    public int getChildrenCount(final int n) {
        // A null coupon list counts as zero children.
        return (this.groups.get(n).couponUserFilters == null) ? 0 : this.groups.get(n).couponUserFilters.size();
    }

    @Override
    public Object getGroup(final int n) {
        return this.getFanPiaoObj(n);
    }

    @Override
    public int getGroupCount() {
        return (this.groups == null) ? 0 : this.groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int n, final boolean b, View view, final ViewGroup viewGroup) {
        CouponGroupHolder holder = null;
        OrderCouponUserFilter orderCouponUserFilter = null;
        if (view == null) {
            holder = new CouponGroupHolder(this);
            view = this.inflater.inflate(R.layout.layout_choose_coupon_group_item, viewGroup, false);
            holder.title = (TextView) ViewUtils.findView(view, R.id.group_title);
            holder.arrow = (ImageView) ViewUtils.findView(view, R.id.arrow);
            holder.divider = ViewUtils.findView(view, R.id.divider);
            holder.arrow.setRotation(0.0f);
            view.setTag(holder);
        }
        else {
            holder = (CouponGroupHolder) view.getTag();
        }
        final FanPiaoObj fanPiaoObj = this.groups.get(n);
        // fanPiaoQty is parsed as an integer; zero or less shows a fixed text and makes the arrow
        // INVISIBLE, which keeps its space. Non-numeric text throws NumberFormatException.
        if (Integer.parseInt(fanPiaoObj.fanPiaoQty) <= 0) {
            holder.title.setText("无可用范票");
            holder.arrow.setVisibility(View.INVISIBLE);
        }
        else {
            // For any selectedId other than "0X111" the header names a coupon: the loop stops at
            // the first coupon that is adopted or matches selectedId, and if none does, the title
            // keeps the text the reused view had before.
            if (!"0X111".equals(this.selectedId)) {
                final Iterator<OrderCouponUserFilter> iterator = fanPiaoObj.couponUserFilters.iterator();
                while (iterator.hasNext()) {
                    orderCouponUserFilter = iterator.next();
                    // Adoption happens only while autoSelect is on and selectedId is empty, and it
                    // writes selectedId, so later child and group binds treat that coupon as
                    // selected. Example: selectedId null, coupons X (is_choose "0") then Y
                    // (is_choose "1"): X is skipped, Y is adopted, and the title becomes Y.info.
                    if (this.autoSelect && UUtil.isEmptyOrNull(this.selectedId) && ((!UUtil.isEmptyOrNull(orderCouponUserFilter.is_choose)) ? (Integer.parseInt(orderCouponUserFilter.is_choose) == 1) : false)) {
                        this.selectedId = orderCouponUserFilter.id;
                        holder.title.setText(orderCouponUserFilter.info);
                        break;
                    }
                    if (orderCouponUserFilter.id.equals(this.selectedId)) {
                        holder.title.setText(orderCouponUserFilter.info);
                        break;
                    }
                }
            }
            else {
                // Count text with fanPiaoQty filled in.
                holder.title.setText(String.format("有%s张范票可用", fanPiaoObj.fanPiaoQty));
            }
            holder.arrow.setVisibility(View.VISIBLE);
        }
        // b is the expanded flag from the list: when expanded the divider shows and the arrow
        // turns from 0 to 180, when collapsed it turns back. The animation restarts on every bind,
        // even when the state has not changed.
        holder.divider.setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            this.createRotateAnimator(holder.arrow, 0.0f, 180.0f).start();
        }
        else {
            this.createRotateAnimator(holder.arrow, 180.0f, 0.0f).start();
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int n, final int n2) {
        // Every coupon row is selectable, so the host's child click listener receives taps.
        return true;
    }
}
