/*
 * Shows a paged list of money refunds fetched with filter "1", lets each row open its detail page
 * or ask to cancel the refund, and can show an empty hint. initViews sets up the list, the dialogs
 * and RefundMoneyAdapter. Each visit and each pull gesture sets pageNo and calls loadData, whose
 * RefundListCallback receives the page. Message 2005 opens the detail page and 2007 asks to
 * confirm a cancel, which submitCancelMoney sends through RefundStatusUtils.queryRefundDetail.
 * pageNo, totalCount and refreshing are package-private for use within the package.
 */
package com.talnetra.app.fragment.order;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.adapter.child.BaseItemAdapter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

/**
 * 退款
 */

public class FragmentRefundMoney extends BaseFragment implements
		XListViewListener {
	XListView listView;
	BaseItemAdapter adapter;
	
	private TextView hintView;
	
	/**
	 * Page number sent to the server, starting at 1; onRefresh and onFragmentVisible put it back
	 * to 1.
	 */
	int pageNo = 1;
	private int pageSize = 15;
	int totalCount = 0;
	/**
	 * While true, loadData does not show the loading dialog; onRefresh and onLoadMore set it.
	 */
	boolean refreshing = false;

	protected LoadingDialog loadingDialog;
	protected SweetAlertDialog alertDialog;

	@Override
	protected void handleMessage(Message msg) {
		// The row's adapter passes an Object[] whose first element is the clicked position; it
		// indexes the item in the adapter.
		Object[] params = (Object[]) msg.obj;
		int position = (Integer) params[0];
		RefundGoodsDetailInfoVo info = (RefundGoodsDetailInfoVo) adapter
				.getItem(position);

		switch (msg.what) {
		case 2005:
			// true as the last argument marks a refund-money detail page, as opposed to the
			// goods-return list.
			RefundStatusUtils.openPage(getActivity(),info.getOrderReturnInfo().getId(),  true);
			break;
		case 2007:
			showCancelMoneyConfirm(info);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The positive button's listener gets the fragment, the dialog and the item; the negative one
	 * gets the fragment and the dialog so the dialog can be dismissed.
	 */
	private void showCancelMoneyConfirm(final RefundGoodsDetailInfoVo info){
		final GeneralDialog dialog = new GeneralDialog(getActivity());
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("是否确定要取消退款?");
		dialog.setPositiveButton("确定", new CancelRefundClickListener(this, dialog, info));
		dialog.setNegativeButton("取消", new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	// 确认后提交取消退款请求
	void submitCancelMoney(RefundGoodsDetailInfoVo info) {
		// RefundResultCallback, bound to this fragment, receives the outcome of the request.
		RefundStatusUtils.queryRefundDetail(info, new RefundResultCallback(this));
	}


	@Override
	protected int getLayoutId() {
		return 2130903458;
	}

	@Override
	protected void initViews() {
		super.initViews();

		listView = findView(R.id.common_xlistview);
		hintView = findView(R.id.empty_hint_refresh);

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);

		alertDialog = new SweetAlertDialog(getActivity());
		loadingDialog = new LoadingDialog(getActivity(),
				getString(2131165990));

		adapter = new RefundMoneyAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * The dialog appears only for loads not started by a pull gesture; filter "1" selects the
	 * refund-money list.
	 */
	final void loadData() {
		if (!(refreshing))
			loadingDialog.show();

		ApiClient.getOrderReturnFilterList("1", pageNo,
				new RefundListCallback(this));

	}

	protected void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		refreshing = true;
		listView.setPullEndShowHint(false);
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Example: with totalCount 15, page 1 gives 15 < 15, which is false, so no second page is
		// requested and the end hint appears.
		if (pageNo * pageSize < totalCount) {
			pageNo++;
			refreshing = true;
			loadData();
		} else {
			stopListLoading();
			listView.setPullEndShowHint(true);
		}
	}
	
	@Override
	protected void onFragmentVisible() {
		super.onFragmentVisible();
		// Reloads from the first page each time the fragment is shown.
		pageNo = 1;
		loadData();
	}
	
	// 空数据的时候显示退款为空提示
	protected void showEmptyHint(boolean visible){
		// getView() is cast to ViewGroup, so the fragment's root view must be a ViewGroup for the
		// message view to attach to.
		MessageDialogView messageView = new MessageDialogView(getActivity(), (ViewGroup)getView());
		messageView.showWithImage("您的退款为空", 2130837892);
		messageView.setVisible(visible);
		messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
}
