/*
 * Shows a paged, pull-to-refresh list of banks loaded from the BaseBankFilter endpoint, and
 * returns the tapped row to another screen through EventBus. After a 500 ms delay, onFillData puts
 * the list into its refreshing state. Pull-down resets paging and calls loadAllBankCardInfo, and
 * pull-up loads another page only while pageIndex * pageSize is below pageTotal. The response
 * handler keeps bankList and the adapter in step, and the item click reads bankList by adapter
 * row. The click posts a BaseEvent carrying the chosen WsCardInfo and then finishes the hosting
 * activity.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.app.adapter.WxSellerBankCardAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.vo.WsCardInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentChooseBankCardInfo extends BaseFragment {
	private TextView lblTitle;
	private PullToRefreshListView lv_chooseBandingBank;
	private Button btnTop;
	/**
	 * Stays null until the first response whose total is above 0 creates it on page 1.
	 */
	private List<WsCardInfo> bankList;
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;//总条数
	private WxSellerBankCardAdapter wxSellerBankCardAdapter;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_dialog_choose_bindbankcard;
	}

	@Override
	protected void initialView() {
		super.initialView();
		this.wxSellerBankCardAdapter = new WxSellerBankCardAdapter(getActivity());
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lv_chooseBandingBank = (PullToRefreshListView) findViewById(R.id.lv_chooseBandingBank);
		btnTop = (Button) findViewById(R.id.btnTop);
		// The top button in this layout is not used here, so it is hidden.
		this.btnTop.setVisibility(View.GONE);
		lv_chooseBandingBank.setAdapter(wxSellerBankCardAdapter);
		lblTitle.setText("选择银行卡");
		bindListener();
		setOnClick(R.id.btnBack);
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//自动刷新
				lv_chooseBandingBank.setRefreshing();
			}
		},500);
	}

	private void bindListener() {
		setOnClick(R.id.btnBack);
		lv_chooseBandingBank.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				pageIndex = 1;
				pageTotal = 0;
				loadAllBankCardInfo();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// Example: on page 1 with pageSize 15 and a total of 20, 15 < 20, so page 2 is
				// requested; on page 2, 30 is not below 20, so the toast is shown.
				if (pageIndex * pageSize < pageTotal) {
						++pageIndex;
						loadAllBankCardInfo();
				} else {
					Toast.makeText(getActivity(), "没有更多数据了",
							Toast.LENGTH_SHORT).show();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lv_chooseBandingBank.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
		this.lv_chooseBandingBank
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position counts header views; with one header, tapping
						// position 1 maps to index 0 in bankList.
						int listIndex = position;
						// 当添加lv头部时，刷新的时候也会带一个“正在加载”的头部显示
						if (lv_chooseBandingBank.getRefreshableView()
								.getHeaderViewsCount() > 0) {
							listIndex -= lv_chooseBandingBank.getRefreshableView()
									.getHeaderViewsCount();
						}
						// bankList holds every row the adapter shows, across all loaded pages.
						WsCardInfo bankInfo = bankList.get(listIndex);
						// Receivers match on this action string and read the chosen bank from the
						// event payload.
						BaseEvent event=new BaseEvent("com.jalvitia.fafa.extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK",bankInfo);
						EventBus.getDefault().post(event);
						// The chooser closes right after posting, so the screen that receives the
						// event is the one that becomes visible again.
						getActivity().finish();
					}
				});
	}
	
	private void loadAllBankCardInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"BaseBankFilter", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						boolean success = response.optBoolean("isSuccess");
						if (success) {
							Gson gson=new Gson();
							pageTotal=response.optInt("total");
							// bankList is reset on the first page and extended on later pages,
							// matching the rows the adapter shows.
							List<WsCardInfo> pageList=gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WsCardInfo>>(){}.getType());
							// A total of 0 leaves both the adapter and bankList unchanged, so rows
							// from an earlier load stay on screen.
							if(pageTotal>0){
								// Page 1 clears the adapter and starts a new bankList together, so
								// list indexes keep matching adapter rows.
								if (pageIndex == 1) {
									wxSellerBankCardAdapter.removeAll();
									bankList = new ArrayList<WsCardInfo>();
								}
								wxSellerBankCardAdapter.addDatas(pageList);
								bankList.addAll(pageList);
								wxSellerBankCardAdapter.notifyDataSetChanged();
							}
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						alertMessage(R.string.mb2c_bankcardfail_lbl);
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						alertMessage(R.string.mb2c_bankcardfail_lbl);
					}
					@Override
					public void onFinish() {
						// Runs after success and after failure alike, so the pull-to-refresh
						// indicator always stops.
						lv_chooseBandingBank.onRefreshComplete();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

}
