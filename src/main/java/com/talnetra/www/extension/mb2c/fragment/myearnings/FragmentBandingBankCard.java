/*
 * Shows the signed-in user's bank cards in a paged, pull-to-refresh swipe list, and lets the user
 * delete a card, set a default card, or open the add-card screen. After a 500 ms delay, onFillData
 * puts the list into its refreshing state. The pull-down listener resets paging and calls
 * loadBankCardFromServer, and its response handler fills the adapter and updates pageTotal, which
 * the pull-up listener uses to decide whether to request another page. Delete and set-default
 * requests start from the adapter's row listeners. A successful delete edits the adapter in place,
 * while a successful set-default refreshes the whole list. The fragment is registered on EventBus
 * from initData and unregistered in onDestroy, so a bind-success event can hide the empty tip and
 * refresh the list.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.jalvitia.library.widget.swipelistview.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActAddBankCards;
import com.talnetra.www.extension.mb2c.adapter.myearningadapter.WxSellerBankCardAdapter;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.vo.WsCardInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 绑定银行卡碎片
 *
 */
public class FragmentBandingBankCard extends BaseFragment implements OnEventMainThread{

	private Button btnBack;
	private Button btnBindingBank;
	private PullToRefreshSwipeListView bankCardList;
	/**
	 * pageIndex is the 1-based page to request. pageTotal is the server's total row count across
	 * all pages; it stays 0 until a response arrives, so a pull-up before any load only shows "no
	 * more data".
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;
	/**
	 * Holds the latest confirm dialog so its button handlers can dismiss it; each delete tap
	 * replaces it with a new dialog.
	 */
	private BaseDialog baseDialog;
	private WxSellerBankCardAdapter wxSellerBankCardAdapter;
	private String accountID;
	private RelativeLayout relative_bandcard_tip;
	private Button btn_bandingcard,btnTop;
	private TextView bankCardCount;
	private String bankCardCountString;
	/**
	 * Set to false only when a load reports total 0, and set back to true on any load with cards;
	 * onClick passes it to the add-card screen.
	 */
	private boolean isBindCard=true;//是否已绑定银行卡
	
	@Override
	public void onEventMainThread(BaseEvent event) {
		// Only an event with exactly this action string reacts; other events on the bus are
		// ignored.
		if(event.getAction().equals("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS")){
			relative_bandcard_tip.setVisibility(View.GONE);
			this.bankCardList.setVisibility(View.VISIBLE);
			this.bankCardList.setRefreshing();
		}
	}
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_bindingbankcard;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
		initData();
		bindListener();
	}

	private void initControl() {
		this.wxSellerBankCardAdapter = new WxSellerBankCardAdapter(getActivity());
		bankCardList = (PullToRefreshSwipeListView) findViewById(R.id.lvBandingBank);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBindingBank = (Button) findViewById(R.id.btnAddBingBankCard);
		btn_bandingcard= (Button) findViewById(R.id.btn_bandingcard);
		relative_bandcard_tip= (RelativeLayout) findViewById(R.id.relative_bandcard_tip);
		bankCardList.getRefreshableView().setSwipeMode(3);
		// Left offset equals screen width minus 200 dp; on a 1080-pixel-wide screen where 200 dp
		// comes to 600 px, the offset is 480 px.
		bankCardList.getRefreshableView().setOffsetLeft(getResources().getDisplayMetrics().widthPixels - Utils.dipToPx(getActivity(), 200));
	}

	private void initData() {
		// Requires arguments to be set on the fragment; if the key is absent, the back button is
		// shown.
		boolean isShowBack = getArguments().getBoolean("key_function_show_back", true);
		if (isShowBack) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
		bankCardList.setAdapter(this.wxSellerBankCardAdapter);
		// Clicks on these four views are handled by onClick at the end of this class.
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnAddBingBankCard);
		setOnClick(R.id.relative_bandcard_tip);
		setOnClick(R.id.btn_bandingcard);
		
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void bindListener() {
		bankCardList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
				// Resetting to page 1 makes the response handler clear the adapter before adding
				// rows, so a refresh replaces the list rather than appending to it.
				pageIndex = 1;
				pageTotal = 0;
				loadBankCardFromServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
				// Example: with pageIndex 2 and pageSize 15, 30 rows are loaded; a total of 31
				// requests page 3, while a total of 30 shows the toast.
				if (pageIndex * pageSize < pageTotal) {
					pageIndex++;
					loadBankCardFromServer();
				} else {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
							.show();
					// Posting with a 0 ms delay ends the refresh indicator on a later pass of the
					// message loop, after this listener has returned.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							bankCardList.onRefreshComplete();
						}
					}, 0);
				}
			}
		});
		this.wxSellerBankCardAdapter.setDeleteListener(new WxSellerBankCardAdapter.DeleteListener() {
			@Override
			public void onDeleteListener(View view, int position) {
				// The card is fetched now and captured final, so the confirm button deletes the
				// card on the row that was tapped.
				final WsCardInfo wsCardInfo=wxSellerBankCardAdapter.getItem(position);
				String content = "确定要删除该银行卡?";
				baseDialog = new ComfirmDialog(getActivity(), "删除银行卡" , content);
				baseDialog.setLeftButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						baseDialog.dismiss();
					}
				});
				baseDialog.setRightButton("确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						deleteBankCard(wsCardInfo);
						baseDialog.dismiss();
					}
					
				});
				baseDialog.show();
			}
		});
		this.wxSellerBankCardAdapter.setDefaultListener(new WxSellerBankCardAdapter.DefaultListener() {
			@Override
			public void onDefaultListener(View view, int position) {
				final WsCardInfo wsCardInfo=wxSellerBankCardAdapter.getItem(position);
				// A card flagged "1" is already the default, so only a message is shown and no
				// request is sent.
				if(wsCardInfo.getIsDefault().equals("1")){
					alertMessage("该银行卡已是默认的");
				}else{
					setDefaultBankCard(wsCardInfo);
				}
			}
		});
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bankCardList.setRefreshing();
			}
		}, 500);
	}

	/**
	 * The request sends the user id with pageIndex and pageSize, so each page request asks the
	 * server for the next rows.
	 */
	private void loadBankCardFromServer() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Every request in this class reads the user id from the stored UserVo, so a user must be
		// stored before the list loads.
		params.put("userid", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
				"WxSellerCardFilter", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						boolean success = response.optBoolean("isSuccess");
						if (success) {
							pageTotal=response.optInt("total");
							Gson gson=new Gson();
							// With no cards at all, the list and both add buttons are hidden and
							// the clickable tip is shown in their place, so the tip becomes the
							// way to add the first card.
							if(pageTotal==0){//该卖家未绑定银行卡
								bankCardList.setVisibility(View.GONE);
								btnBindingBank.setVisibility(View.GONE);
								btn_bandingcard.setVisibility(View.GONE);
								relative_bandcard_tip.setVisibility(View.VISIBLE);
								isBindCard=false;
							}else{
								isBindCard=true;
								List<WsCardInfo>	collocationFilters=gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WsCardInfo>>(){}.getType());
								if (collocationFilters != null && collocationFilters.size() > 0) {
									// Page 1 replaces the adapter's rows; later pages are appended
									// after the rows already shown.
									if (pageIndex == 1) {
										wxSellerBankCardAdapter.clear();
									}
									btn_bandingcard.setVisibility(View.VISIBLE);
									wxSellerBankCardAdapter.addBankCard(collocationFilters);
									wxSellerBankCardAdapter.notifyDataSetChanged();
								}
							}
						} else {
							alertMessage(R.string.mb2c_bankcardfail_lbl);
							if(getActivity() != null){
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						alertMessage(R.string.mb2c_bankcardfail_lbl);
						if(getActivity() != null){
							// On a transport failure the add button is shown so a card can still
							// be added; the getActivity check skips the view update once the
							// fragment is detached.
							btnBindingBank.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						alertMessage(R.string.mb2c_bankcardfail_lbl);
						if(getActivity() != null){
							btnBindingBank.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onFinish() {
						// onFinish follows both success and failure, so the refresh indicator
						// always stops here.
						bankCardList.onRefreshComplete();
					}
				});
	}
	
	private void deleteBankCard(final WsCardInfo wsCardInfo){
		// The progress shown here is closed in onFinish, whatever the outcome.
		showProgress("正在删除......");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		params.put("ids",wsCardInfo.getId());
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"WxSellerCardDelete", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean success = response.optBoolean("isSuccess");
				if(success){
					// Deleting the only remaining card empties the adapter and shows the empty tip
					// instead of leaving an empty list; otherwise only that card is removed.
					if(wxSellerBankCardAdapter.getCount()==1){
						wxSellerBankCardAdapter.clear();
						btnBindingBank.setVisibility(View.GONE);
						relative_bandcard_tip.setVisibility(View.VISIBLE);
					}else{
						wxSellerBankCardAdapter.remove(wsCardInfo);
					}
					bankCardList.getRefreshableView().clear();
					wxSellerBankCardAdapter.notifyDataSetChanged();
				}else{
					alertMessage("删除失败");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				alertMessage("删除失败");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				alertMessage("删除失败");
			}
			@Override
			public void onFinish() {
				closeProgress();
			}
		});
	}
	
	private void setDefaultBankCard(final WsCardInfo wsCardInfo){
		showProgress("设置中.....",false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		params.put("id", wsCardInfo.getId());
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"WxSellerCardUpdateState", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				boolean success = response.optBoolean("isSuccess");
				// On success the list is not edited locally; setRefreshing starts a fresh load, so
				// every row's default flag comes from the server.
				if(success){
					alertMessage("设置成功");
					bankCardList.getRefreshableView().clear();
					bankCardList.setRefreshing();
				}else{
					String msg=response.optString("message");
					// The server's message is shown when it has one; otherwise a generic failure
					// text is shown.
					if(TextUtils.isEmpty(msg)){
						alertMessage("设置失败");
					}else{
						alertMessage(msg);
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				alertMessage("设置失败");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				alertMessage("设置失败");
			}
			@Override
			public void onFinish() {
				closeProgress();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.relative_bandcard_tip:
		// All three controls open the same add-card screen, with the back button enabled and the
		// current isBindCard value.
		case R.id.btn_bandingcard:
		case R.id.btnAddBingBankCard:
			Intent intent = new Intent(getActivity(), Mb2cActAddBankCards.class);
			intent.putExtra("key_function_show_back", true);
			intent.putExtra("key_is_bind_card", isBindCard);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
