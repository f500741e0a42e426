/*
 * Shows a designer's pending settlement amount and a button that leads either to bank card
 * management or to binding a first card. onFillData formats the amount from the fragment arguments
 * and decides whether the agreement checkbox row appears. Each onResume asks the server for the
 * user's cards, and the request callbacks set isHadBangBankCard and relabel the button. onClick
 * reads that same flag to pick the next activity, and the checkbox toggle enables or disables the
 * button.
 */
package com.talnetra.www.designer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.shop.AddBankCardFirstPage;
import com.talnetra.www.extension.mb2c.activity.shop.BankCardsList;
import com.talnetra.www.extension.mb2c.activity.usercenter.DesignerAgreementsActivity;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentTobeSettledMoney extends BaseFragment{

	private LinearLayout fragment_tobe_settled_money_check_box_layout;
	private TextView fragment_tobe_settled_money_num;
	private ImageButton fragment_tobe_settled_money_check;
	private TextView fragment_tobe_settled_money_user_agreement;
	private Button fragment_tobe_settled_money_btn_bind_bank_card;
	
	/**
	 * Starts true to match the button being enabled when the screen opens; each tap on the
	 * checkbox flips this flag, the checkbox image and the button's enabled state together.
	 */
	private boolean isCheck=true;
	/**
	 * Set by the card query callbacks and read both by onFinish for the button label and by
	 * onClick for the destination; only a successful reply with a total above zero sets it to
	 * true.
	 */
	private boolean isHadBangBankCard=false;
	
	@Override
	protected void initialView() {
		super.initialView();
		
		fragment_tobe_settled_money_check_box_layout =(LinearLayout)findViewById(R.id.fragment_tobe_settled_money_check_box_layout);
		fragment_tobe_settled_money_num =(TextView)findViewById(R.id.fragment_tobe_settled_money_num);
		fragment_tobe_settled_money_check =(ImageButton)findViewById(R.id.fragment_tobe_settled_money_check);
		fragment_tobe_settled_money_user_agreement =(TextView)findViewById(R.id.fragment_tobe_settled_money_user_agreement);
		fragment_tobe_settled_money_btn_bind_bank_card =(Button)findViewById(R.id.fragment_tobe_settled_money_btn_bind_bank_card);
		
		setOnClick(R.id.fragment_tobe_settled_money_btnBack);
		setOnClick(R.id.fragment_tobe_settled_money_check);
		setOnClick(R.id.fragment_tobe_settled_money_user_agreement);
		setOnClick(R.id.fragment_tobe_settled_money_btn_bind_bank_card);
		
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		
		// Empty text, the literal text "null" and any value that parses to zero all show as 0.00;
		// other text goes through Double.parseDouble, so a non-numeric value throws
		// NumberFormatException here.
		String money=(String)getArguments().get("tobesettledmoney");
		if(TextUtils.isEmpty(money)||money.equals("null")||Double.parseDouble(money)==0){
			money="0.00"+"元";
		}else{
			// Uses the default locale's number format with at most two decimals and no minimum, so
			// 1234.567 becomes 1,234.57 in a US locale while 12.5 stays 12.5 rather than 12.50.
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
			df.setMaximumFractionDigits(2);
			money=df.format(Double.parseDouble(money))+"元";
		}
		
		fragment_tobe_settled_money_num.setText(money);
		
		// The argument must be present as an Integer for this cast; only the value 1 shows the
		// agreement checkbox row, and any other value hides it.
		int price =(Integer)getArguments().get("protocol");
		if(price==1){
			fragment_tobe_settled_money_check_box_layout.setVisibility(View.VISIBLE);
		}else{
			fragment_tobe_settled_money_check_box_layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Querying on every resume lets the button label change after the user comes back from
		// adding a card.
		loadCardInfo();
	}
	/**
	 * Requests the first page of up to 10 cards for the stored user id; the reply arrives later on
	 * the callbacks, so the value returned here is the flag as it stood before this request.
	 */
	private boolean  loadCardInfo() {
		String uids=SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
		Map<String, Object> paramsCheck = new HashMap<String, Object>();
		paramsCheck.put("UserId", uids);
		paramsCheck.put("pageIndex", 1);
		paramsCheck.put("pageSize", 10);
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxSellerCardFilter",paramsCheck, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				if (response.optBoolean("isSuccess")){
					if(response.optInt("total")>0){
						isHadBangBankCard=true;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				isHadBangBankCard=false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				isHadBangBankCard=false;
			}

			@Override
			public void onFinish() {
				// onFinish runs after either the success or a failure callback, so the label is
				// set once per request whatever the outcome.
				if(isHadBangBankCard){
					fragment_tobe_settled_money_btn_bind_bank_card.setText("银行卡管理");
				}else{
					fragment_tobe_settled_money_btn_bind_bank_card.setText("绑定银行卡");
				}
			}
		});
		return isHadBangBankCard;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_tobe_settled_money_btnBack:
			getActivity().finish();
			break;
		case R.id.fragment_tobe_settled_money_check:
			if(isCheck){
				isCheck=false;
				fragment_tobe_settled_money_check.setBackgroundResource(R.drawable.chk_gray);
				fragment_tobe_settled_money_btn_bind_bank_card.setBackgroundResource(R.drawable.btn_off);
				fragment_tobe_settled_money_btn_bind_bank_card.setEnabled(false);
			}else{
				isCheck=true;
				fragment_tobe_settled_money_check.setBackgroundResource(R.drawable.chk_yellow);
				fragment_tobe_settled_money_btn_bind_bank_card.setBackgroundResource(R.drawable.btn_on);
				fragment_tobe_settled_money_btn_bind_bank_card.setEnabled(true);
			}
			break;
		case R.id.fragment_tobe_settled_money_user_agreement:
			startAgreementsActivity();
			 break;
		case R.id.fragment_tobe_settled_money_btn_bind_bank_card:
			// The flag comes from the most recent card query; before any reply arrives it is false
			// and the tap opens the add-card flow.
			if(isHadBangBankCard){
				startBankListActivity();
			}else{
				startBindBankCardActivity();
			}
			break;

		default:
			break;
		}
		
	}

	private void startBankListActivity() {
		Intent intent = new Intent(getActivity(), BankCardsList.class);
        startActivity(intent);
	}
	private void startAgreementsActivity() {
		Intent intent = new Intent(getActivity(), DesignerAgreementsActivity.class);
        startActivity(intent);
	}
	private void startBindBankCardActivity(){
		Intent intent = new Intent(getActivity(), AddBankCardFirstPage.class);
        startActivity(intent);
	}
	
	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_tobe_settled_money;
	}

}
