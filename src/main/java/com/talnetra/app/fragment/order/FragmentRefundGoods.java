/*
 * Shows a paged list of goods returns fetched with filter "2", lets each row open its detail page
 * or ask to cancel the return, and can show an empty hint. initViews wires the list, the dialogs
 * and ReturnGoodsAdapter. onFragmentVisible, onRefresh and onLoadMore set pageNo and call
 * loadData, which hands the request to ApiClient with a RefundGoodsListCallback bound to this
 * fragment. handleMessage takes the row position from msg.obj and the action from msg.what. A
 * confirmed cancel goes through submitCancelGoods to RefundStatusUtils.queryRefundDetail. pageNo,
 * totalCount and refreshing are package-private, so other classes in this package can reach them.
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
 * 退货
 */

public class FragmentRefundGoods extends BaseFragment implements
		XListViewListener {

	XListView listView;
	BaseItemAdapter adapter;

	/**
	 * Page number sent to the server, starting at 1; onRefresh and onFragmentVisible put it back
	 * to 1.
	 */
	int pageNo = 1;
	private int pageSize = 15;
	/**
	 * Item total that onLoadMore compares with pageNo * pageSize; while it stays 0, no page after
	 * the current one is requested.
	 */
	int totalCount = 0;
	/**
	 * When true, loadData skips the blocking loading dialog because the list's own pull indicator
	 * is already showing; onRefresh and onLoadMore set it.
	 */
	boolean refreshing = false;

	protected LoadingDialog loadingDialog;
	protected SweetAlertDialog alertDialog;
	
	private TextView hintView;

	@Override
	protected void handleMessage(Message msg) {
		// msg.obj must be an Object[] whose first element is the row position as an Integer; the
		// adapter item at that position is the return being acted on.
		Object[] params = (Object[]) msg.obj;
		int position = (Integer) params[0];
		RefundGoodsDetailInfoVo info = (RefundGoodsDetailInfoVo) adapter
				.getItem(position);

		switch (msg.what) {
		// Opens the detail page with false as the last argument, while the refund-money list
		// passes true.
		case 2005:
			// 查看详情
			RefundStatusUtils.openPage(getActivity(), info
					.getOrderReturnInfo().getId(), false);
			break;
		case 2008:
			// 取消退货
			showCancelGoodsConfirm(info);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a confirm dialog without a title at 85% of the width; the positive listener receives
	 * this fragment, the dialog and the item, the negative one only the fragment and the dialog.
	 */
	private void showCancelGoodsConfirm(final RefundGoodsDetailInfoVo info) {
		final GeneralDialog dialog = new GeneralDialog(getActivity());
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("是否确定要取消退货?");
		dialog.setPositiveButton("确定", new CancelRefundConfirmListener(this, dialog, info));
		dialog.setNegativeButton("取消", new CloseRefundDialogListener(this, dialog));
		dialog.show();
	}

	// 确认后提交取消退货请求
	void submitCancelGoods(RefundGoodsDetailInfoVo info) {
		// The result of the request arrives in RefundActionCallback, which holds this fragment.
		RefundStatusUtils.queryRefundDetail(info, new RefundActionCallback(this));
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

		adapter = new ReturnGoodsAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * Loads started by a pull gesture rely on the list's indicator instead of the dialog; the
	 * request asks for page pageNo of the list filtered by "2".
	 */
	final void loadData() {
		if (!(refreshing))
			loadingDialog.show();

		ApiClient.getOrderReturnFilterList("2", pageNo,
				new RefundGoodsListCallback(this));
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
		// Example: with pageSize 15 and totalCount 40, being on page 2 gives 30 < 40, so page 3 is
		// loaded; on page 3, 45 is not below 40, so loading stops and the end hint is shown.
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
		// Every time the fragment becomes visible it reloads from page 1.
		pageNo = 1;
		// refreshing is left unchanged here, so the loading dialog shows only if no pull action
		// has set the flag.
		loadData();
	}

	// 空数据的时候显示退货为空提示
	protected void showEmptyHint(boolean visible){
		// A new message view is added on every call; its constructor removes the one added
		// before, so only the newest stays on the root view.
		MessageDialogView messageView = new MessageDialogView(getActivity(),
				(ViewGroup) getView());
		// The hint text and image are set even when visible is false; the two calls below then
		// show or hide the view.
		messageView.showWithImage("您的退货为空",
				2130837892);
		messageView.setVisible(visible);
		messageView
		.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
