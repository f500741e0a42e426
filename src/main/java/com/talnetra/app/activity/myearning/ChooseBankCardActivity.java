/*
 * Lists the user's bank cards from RestHttpClient.queryBankCard in a pull-to-refresh list. Picking
 * a card posts a BaseEvent carrying that WsCardInfo on the default EventBus and closes the screen.
 * Refresh resets pageIndex to 1 so the next result replaces the list, while load-more raises it so
 * the result is appended.
 */
package com.talnetra.app.activity.myearning;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.WxSellerBankCardAdapter;
import com.talnetra.app.event.BaseEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.vo.WsCardInfo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBankCardActivity extends UBaseActivity implements IInt,XListView.IXListViewListener, View.OnClickListener {
	
	private TextView lblTitle;
	
	private XListView lv_chooseBandingBank;
	
	private Button btnTop;
	private int pageIndex = 1;
	private int pageSize = 15;
	private int pageTotal = 0;
	
	private WxSellerBankCardAdapter wxSellerBankCardAdapter;
	private List<WsCardInfo> bankList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_bank_card);
		
		// init must run before intTopBar, because intTopBar uses the views that init looks up.
		init();
		intTopBar();
		
	}
	
	@Override
	public void init(){
		wxSellerBankCardAdapter = new WxSellerBankCardAdapter(this);
		
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lv_chooseBandingBank = (XListView) findViewById(R.id.lv_chooseBandingBank);
		btnTop = (Button) findViewById(R.id.btnTop);
		
		lv_chooseBandingBank.setAdapter(wxSellerBankCardAdapter);
		lv_chooseBandingBank.setXListViewListener(this);
		
		bindListener();
		lv_chooseBandingBank.startRefresh();
	}

	@Override
	public void intTopBar(){
		btnTop.setVisibility(View.GONE);
		lblTitle.setText("选择银行卡");
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadAllBankCardInfo();
	}

	@Override
	public void onLoadMore() {
		// Once pageIndex is above 1, a successful load is added after the cards already shown
		// instead of clearing them.
		pageIndex++;
		loadAllBankCardInfo();
	}
	
	
	private void bindListener(){
		findViewById(R.id.btnBack).setOnClickListener(this); 
		lv_chooseBandingBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position also counts header views, so they are subtracted; with one
				// header, position 1 is card 0.
				int i = position;
				if (lv_chooseBandingBank.getHeaderViewsCount() > 0){
					i = position - lv_chooseBandingBank.getHeaderViewsCount();
				}
                // bankList holds only the cards from the most recent response.
                final WsCardInfo bankInfo = bankList.get(i);
                BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK", bankInfo); 
		        EventBus.getDefault().post(baseEvent); 
				
				finish();
			}
		
		});
		
	}
	
    protected void stopRefresh() {
        lv_chooseBandingBank.stopLoadMore();
        lv_chooseBandingBank.stopRefresh();
    }
    
    private void loadAllBankCardInfo() {
		Map<String, String> params = new HashMap<String, String>();
        RestHttpClient.queryBankCard(null, new OnJsonResultListener<List<WsCardInfo>>() {
            @Override
            public void onSuccess(List<WsCardInfo> vo) { 
                // Both the refresh and load-more indicators are stopped, whichever one started the
                // request.
                stopRefresh();
                // Only a first-page load clears the adapter before the new cards are added.
                if(pageIndex == 1)
                	wxSellerBankCardAdapter.removeAll();
                bankList = vo;
                wxSellerBankCardAdapter.addDatas(bankList);
                wxSellerBankCardAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
				UUtil.showShortToast(ChooseBankCardActivity.this, getString(R.string.mb2c_bankcardfail_lbl));
            }
        });
        
        
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}
	
}
