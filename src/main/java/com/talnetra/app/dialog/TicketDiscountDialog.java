/*
 * Bottom dialog that requests an activity's vouchers from ApiClient.getVouchersActivityList and
 * shows each one as a VoucherItemView. setUiBeforShow creates the adapter and starts the first
 * request, and pull-to-refresh resets page to 1 and requests again. Results come from the first
 * element's vouchersList: page 1 replaces the adapter's data and other pages append. activityId is
 * stored as a string and parsed to an int both for the request and for every row.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.anim.ViewAnimator;
import com.talnetra.app.dialog.base.BottomBaseDialog;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.item.VoucherItemView;
import com.talnetra.app.vo.activitynew.ReceiveFanCouponNewVo;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * Bottom dialog listing the vouchers of an activity.
 */
public class TicketDiscountDialog extends BottomBaseDialog<TicketDiscountDialog> implements XListViewListener{
	/**
	 * The layout is inflated with this context. Rows and error reports use getContext() instead.
	 */
	private Context mContext;
	XListView mlistView;
	private ImageView loadBar;
	private Button closeBtn;
	private String discountContent;
	private ViewAnimator windowInAs;
	private ViewAnimator windowOutAs;
	TicketDiscountAdapter mAdapter;
	/**
	 * 1-based page number sent with each request. A value of 1 selects replace rather than append.
	 */
	int page = 1;
	/**
	 * Parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException on load and
	 * when rows are built.
	 */
	String activityId = "0";
	boolean flag = true;
	/**
	 * Taken from the first result element on a page-1 load and passed to every row view.
	 */
	String end_time;
	public TicketDiscountDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	/**
	 * Both callbacks call stopRefresh first, so the pull header is reset whether the request fails
	 * or succeeds. A null or empty result list leaves the adapter untouched.
	 */
	private void getCouponBatchFilter(){
		ApiClient.getVouchersActivityList(Integer.parseInt(activityId), UUtil.getCurrentUserId(), page, new ResultCallback<List<ReceiveFanCouponNewVo>>() {

			@Override
			public void onFailure(int errorCode, String reason) {
				stopRefresh();
				ErrorMessages.reportError(TicketDiscountDialog.this.getContext(), errorCode, reason);
			}

			@Override
			public void onSuccess(List<ReceiveFanCouponNewVo> vos) {
				stopRefresh();
				if(vos!=null&&vos.size()>0){
					if(vos.get(0).vouchersList!=null&&vos.get(0).vouchersList.size()>0){
						if (page == 1) {
							end_time = vos.get(0).end_time;
							if(flag ){
								flag = false;
							}
							mAdapter.setData(vos.get(0).vouchersList);
						} else {
							mAdapter.addDatas(vos.get(0).vouchersList);
						}
					}else{
						// An empty vouchersList on page 1 clears the list. On page 2 or later it
						// keeps the rows and shows the end-of-list hint.
						if(page == 1){
							mAdapter.removeAll();
						}else{
							if(mlistView!=null){
								mlistView.setPullEndShowHint(true);
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected ViewAnimator getWindowInAs() {
		// The animator is created lazily and cached, so every call returns the same instance.
		if(windowInAs==null){
			windowInAs = new WindowsInAs();
		}
		return windowInAs;
	}
	
	
	@Override
	protected ViewAnimator getWindowOutAs() {
		if(windowOutAs==null){
			windowOutAs = new WindowsOutAs();
		}
		return windowOutAs;
	}
	
	@Override
	public View onCreateView() {
		View inflate = View.inflate(mContext, R.layout.dialog_ticketdiscount, null);
		mlistView = (XListView)ViewUtils.findView(inflate, R.id.dialog_ticket_lst);
		mlistView.setXListViewListener(this);
		// Only pull-to-refresh is enabled, which is why onLoadMore can stay empty.
		mlistView.setPullLoadEnable(false);
		mlistView.setPullRefreshEnable(true);
		loadBar = (ImageView)ViewUtils.findView(inflate, R.id.dialog_ticket_loadbar);
		loadBar.setVisibility(View.GONE);
        closeBtn = (Button) ViewUtils.findView(inflate, R.id.dialog_order_btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dialog takes 0.85 of the height scale.
        heightScale(0.85f);
        dimEnabled(true);
		return inflate;
	}

	@Override
	public void setUiBeforShow() {
		// getCouponBatchFilter's callbacks use mAdapter, so the adapter must exist before the
		// request starts.
		mAdapter = new TicketDiscountAdapter(getContext());
		mlistView.setAdapter(mAdapter);
		getCouponBatchFilter();
	}

	public void setActivityId(String activity_id){
		this.activityId = activity_id;
	}
	@Override
	public void onRefresh() {
		if (mlistView != null)
			mlistView.setPullEndShowHint(false);
		page = 1;
		getCouponBatchFilter();
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Both refresh and load-more are stopped, so the same helper fits the end of any request.
	 */
	protected void stopRefresh() {
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
	}

	public class TicketDiscountAdapter extends BaseListAdapter {

		public TicketDiscountAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh VoucherItemView is built for every row, ignoring convertView.
			VoucherItemView view = new VoucherItemView(TicketDiscountDialog.this.getContext(), null);
			view.setActivity(Integer.parseInt(activityId), end_time);
			view.deliver(getItem(position));
			return view;
		}

	}

	class WindowsInAs extends ViewAnimator {

		WindowsInAs(){
			super();
		}

		@Override
		public void setAnimation(View view) {
			// Entering shrinks the view's horizontal scale from 1 to 0.95, and WindowsOutAs
			// reverses this from 0.95 back to 1.
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX",   1f, 0.95f);
			animatorSet.playTogether(anim1);
		}

	}

	class WindowsOutAs extends ViewAnimator {

		WindowsOutAs(){
			super();
		}

		@Override
		public void setAnimation(View view) {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX",   0.95f, 1f );
			animatorSet.playTogether( anim1);
		}

	}
}
