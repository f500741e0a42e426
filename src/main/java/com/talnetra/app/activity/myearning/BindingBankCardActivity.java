/*
 * Shows the user's bound bank cards in a paged, pull-to-refresh list whose rows swipe open to set
 * a card as default or delete it. Every load goes through loadBankCardFromServer with the shared
 * pageIndex. Refresh, the bind-success event and a successful default change reset pageIndex to 1,
 * and load-more advances it. An empty first page replaces the list with a tip panel that leads to
 * the add-card screen. The activity registers with EventBus in setListener and unregisters in
 * onDestroy, so bind-success events reach onEventMainThread only while it is alive.
 */
package com.talnetra.app.activity.myearning;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.WxSellerBankCardAdapter;
import com.talnetra.app.event.BaseEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.ListItemActionListener;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;
import com.talnetra.app.vo.WsCardInfo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BindingBankCardActivity extends UBaseActivity implements View.OnClickListener ,IInt,XListView.IXListViewListener {

	// 标题
	private Button btnBack, btnTop;
	// 列表
	private SwipeMenuXListView bankCardList;
	/**
	 * One-based page number read by every request. onRefresh, the bind-success event and a
	 * successful default change set it back to 1. onLoadMore raises it before fetching, so after
	 * the first page the next request asks for page 2.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	// 适配器
	private WxSellerBankCardAdapter wxSellerBankCardAdapter;
	private TextView bankCardCount;
	private String bankCardCountString;
	private String accountID;
	private Button btn_bandingcard;
	private RelativeLayout relative_bandcard_tip;
	/**
	 * Becomes false only when the first page comes back empty, and true again after any non-empty
	 * page. It is passed to the add-card screen so that screen knows whether a card already
	 * exists.
	 */
	private boolean isBindCard = true;


	/**
	 * 绑定银行卡成功
	 * @param event
	 */
	public void onEventMainThread(BaseEvent event){
		// Only the bind-success action is handled. The list is shown again and reloaded from page
		// 1 so the new card appears.
		if(event.getAction().equals("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS")){
			relative_bandcard_tip.setVisibility(View.GONE);
			bankCardList.setVisibility(View.VISIBLE);
			pageIndex = 1;
			loadBankCardFromServer();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_bankcard);
		init();
		intTopBar();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in setListener, so the bus stops delivering events to a
		// finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void init() {

		wxSellerBankCardAdapter = new WxSellerBankCardAdapter(BindingBankCardActivity.this);
		bankCardList = (SwipeMenuXListView)findViewById(R.id.lvBandingBank);
		bankCardList.setXListViewListener(this);
		bankCardList.setPullLoadEnable(true);
		bankCardList.setPullRefreshEnable(true);
		btnBack = (Button) findViewById(R.id.btnBack);

		// When the caller passes no extra, the back button stays visible.
		boolean isShowBack = getIntent().getBooleanExtra("key_function_show_back", true);
		btnBack.setVisibility(isShowBack? View.VISIBLE:View.GONE);

		btn_bandingcard = (Button)findViewById(R.id.btn_bandingcard);
		relative_bandcard_tip = (RelativeLayout)findViewById(R.id.relative_bandcard_tip);
		// set creator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "default" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#C4C4C4")));
				// set item width
				openItem.setWidth(UUtil.dip2px(BindingBankCardActivity.this, 90));

				// set item title
				openItem.setTitle("默认");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(getResources().getColor(R.color.c3));
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());

				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));

				// set item width
				deleteItem.setWidth(UUtil.dip2px(BindingBankCardActivity.this, 90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		bankCardList.setMenuCreator(creator);

		bankCardList.setOnMenuItemClickListener(new ListItemActionListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
			                               int index) {
				// The index follows the order of items in the creator above, so reordering them
				// there swaps these actions.
				switch (index) {
					case 0:
						setDefaultBankCard(position);
						break;
					case 1:
						deleteBankCard(position);
						break;
				}
				return false;
			}
		});

		// Called last in init, after the list listener is set. setListener then attaches the
		// adapter and the remaining listeners.
		bankCardList.startRefresh();
	}


	@Override
	public void intTopBar() {

	}

	private void setListener() {
		bankCardList.setAdapter(wxSellerBankCardAdapter);
		btnBack.setOnClickListener(this);
		relative_bandcard_tip.setOnClickListener(this);
		btn_bandingcard.setOnClickListener(this);
		// Registered only after every view field is assigned, because the event handler touches
		// relative_bandcard_tip and bankCardList.
		EventBus.getDefault().register(this);
	}


	@Override
	public void onRefresh() {
		if (bankCardList != null) {
			// Clears the end-of-list hint that an empty later page turns on, before page 1 is
			// fetched again.
			bankCardList.setPullEndShowHint(false);
		}
		pageIndex = 1;
		loadBankCardFromServer();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadBankCardFromServer();
	}

	protected void stopRefresh() {
		bankCardList.stopLoadMore();
		bankCardList.stopRefresh();
	}

	private void loadBankCardFromServer(){
		RestHttpClient.getBindingCards(pageIndex, pageSize,
				new OnJsonResultListener<List<WsCardInfo>>() {
					@Override
					public void onSuccess(List<WsCardInfo> vo) {
						// Stops both indicators on success and on failure alike, because either a
						// refresh or a load-more may have started the request.
						stopRefresh();
						// A null or empty result on page 1 means there are no cards, so the rows
						// are cleared and the tip replaces the list and the bind button. On a
						// later page it only means there is nothing more, so the end hint is
						// shown.
						if (vo == null || vo.size() <= 0) {
							if (pageIndex == 1) {
								wxSellerBankCardAdapter.removeAll();
								bankCardList.setVisibility(View.GONE);
								btn_bandingcard.setVisibility(View.GONE);
								relative_bandcard_tip.setVisibility(View.VISIBLE);
								isBindCard = false;
							} else {
								if (bankCardList != null)
									bankCardList.setPullEndShowHint(true);
							}
						} else {
							isBindCard = true;
							if (pageIndex == 1) {
								// Page 1 gets a fresh adapter, so rows from before a delete or a
								// default change are dropped and the list matches the server.
								// Later pages are appended to the current adapter.
								wxSellerBankCardAdapter = new WxSellerBankCardAdapter(BindingBankCardActivity.this);
								bankCardList.setAdapter(wxSellerBankCardAdapter);
								wxSellerBankCardAdapter.setData(vo);
							} else {
								wxSellerBankCardAdapter.addDatas(vo);
								wxSellerBankCardAdapter.notifyDataSetChanged();
							}
							btn_bandingcard.setVisibility(View.VISIBLE);
						}
					}
					@Override
					public void onFailure(int errorCode, String msg) {
						stopRefresh();
						Toast.makeText(BindingBankCardActivity.this, getString(R.string.mb2c_bankcardfail_lbl), Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void deleteBankCard(int position){
		// A position without an item does nothing. Otherwise the delete request is sent only after
		// the user confirms in the dialog.
		final WsCardInfo wsCardInfo = wxSellerBankCardAdapter.getItem(position);
		if(wsCardInfo != null){
			final SweetAlertDialog dialog = new SweetAlertDialog(this, 3);
			dialog.setContentText("确定要删除该银行卡?");
			dialog.setTitleText("删除银行卡");
			dialog.setConfirmText("确定");
			dialog.setCancelText("取消");
			dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					String ids = wsCardInfo.getId();
					RestHttpClient.deleteBankCard(ids, new OnJsonResultListener<String>(){

						@Override
						public void onSuccess(String vo) {
							dialog.dismiss();
							// Removing the last card clears the adapter and shows the tip panel.
							// Otherwise only that card is removed locally, with no reload.
							if(wxSellerBankCardAdapter.getCount() == 1){
								wxSellerBankCardAdapter.removeAll();
								relative_bandcard_tip.setVisibility(View.VISIBLE);
							}else{
								wxSellerBankCardAdapter.removeData(wsCardInfo);
							}
							wxSellerBankCardAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							UUtil.showShortToast(BindingBankCardActivity.this, "删除失败");
							dialog.dismiss();
						}
					});
				}
			});
			dialog.show();

		}

	}

	private void setDefaultBankCard(int position){
		final WsCardInfo wsCardInfo = wxSellerBankCardAdapter.getItem(position);
		if(wsCardInfo != null){

			// An isDefault of "1" marks the current default, and in that case only a toast is
			// shown and no request is made.
			if(wsCardInfo.getIsDefault().equals("1")){
				UUtil.showShortToast(BindingBankCardActivity.this, "该银行卡已是默认的");
			}else{
				String id = wsCardInfo.getId();
				RestHttpClient.setDefaultBankCard(id, new OnJsonResultListener<String>(){

					@Override
					public void onSuccess(String vo) {
						UUtil.showShortToast(BindingBankCardActivity.this, "设置成功");
						// Reloads from page 1 so the default flag on every row is refreshed, not
						// just on the selected card.
						pageIndex = 1;
						loadBankCardFromServer();
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// Shows the server's message when there is one, otherwise a generic
						// failure text.
						if(TextUtils.isEmpty(msg)){
							UUtil.showShortToast(BindingBankCardActivity.this, "设置失败");
						}else{
							UUtil.showShortToast(BindingBankCardActivity.this, msg);
						}
					}
				});
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_bandingcard:
			// Both the bind button and the tip panel open the add-card screen with the current
			// isBindCard.
			case R.id.relative_bandcard_tip:
				// 到绑定银行卡界面
				ChangeActivityProxy.gotoAddBankCards(this, true, isBindCard);
			default: break;
		}
	}

}
