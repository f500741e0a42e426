/*
 * Runs a two-step bank card binding form. Typing a card number and submitting calls queryBankCard,
 * whose first match fills in the bank name, type and logo, stores bankId and reveals the ll_other
 * section. Submitting again with owner and branch names calls postDataToServer, which sends those
 * fields with bankId and bandingBankState. The visibility of ll_other marks the step: editing the
 * card number or pressing back collapses it, so a changed number must be queried again. The
 * activity registers with EventBus, takes a bank picked in ChooseBankCardActivity from an event,
 * and on a successful add posts its own event and finishes.
 */
package com.talnetra.app.activity.myearning;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.event.BaseEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.WsCardInfo;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardsActivity extends UBaseActivity implements IInt,
		View.OnClickListener {
	/**
	 * Read from the intent extras; decides whether the back button or the cancel text is shown on
	 * entry.
	 */
	private boolean isFirstPageBindCard = false;

	private EditText editBankCardNo;
	private EditText editBankCardsOwner;
	private TextView cancel_bind;
	private LinearLayout ll_other;
	private Button btnBandingBackCard;
	private Button cancelBindBanckCardButton;
	private Button btn_setdefault;
	
	private RadioButton radioYes,radioNo;
	private RelativeLayout relativebankcardinfo;
	private TextView tv_bankcard_info;
	private TextView tv_title_text;
	
	
	private EditText branch_bank_name;
	/**
	 * Set from the first queryBankCard match and sent with addBankCards, so step two relies on a
	 * successful query.
	 */
	private String bankId;
	/**
	 * Filled only by the choose-bank event in onEventMainThread; stays null until then.
	 */
	private WsCardInfo wsCardInfo;
	/**
	 * Toggled by btn_setdefault; true goes with bandingBankState "1" and false with "0".
	 */
	private boolean  isDefault;
	/**
	 * Sent as the state argument of addBankCards: "1" from radioYes or the default toggle, "0" or
	 * "" from radioNo.
	 */
	private String  bandingBankState;
	/**
	 * Defaults to true when the extra is absent; it decides whether radioNo submits "0" or "".
	 */
	private boolean isHavaBindCard;
	private CircleImageView bankcard_image;
	private TextView tv_bankcard_name,tv_bankcard_type;
	private String accountID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initData, because initData reads and wires the views that init
		// looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		init();
		intTopBar();
		initData();
	}

	@Override
	public void init() {
		cancel_bind = (TextView) findViewById(R.id.cancel_bind);
		cancelBindBanckCardButton=(Button) findViewById(R.id.bind_bank_card_btnBack);
		tv_title_text=(TextView) findViewById(R.id.tv_title_text);
		tv_bankcard_info=(TextView) findViewById(R.id.tv_bankcard_info);
		editBankCardNo = (EditText) findViewById(R.id.editBankCardNumber);
		editBankCardsOwner = (EditText) findViewById(R.id.editBankCardOwner);
		btnBandingBackCard = (Button) findViewById(R.id.btnBindingBackSubmit);
		
		radioYes=(RadioButton) findViewById(R.id.radioYes);
		radioNo=(RadioButton) findViewById(R.id.radioNo);
		relativebankcardinfo=(RelativeLayout) findViewById(R.id.relativebankcardinfo);
		
		tv_bankcard_name=(TextView) findViewById(R.id.tv_bankcard_name);
		tv_bankcard_type=(TextView) findViewById(R.id.tv_bankcard_type);
		branch_bank_name=(EditText) findViewById(R.id.branch_bank_name);	
		btn_setdefault=(Button) findViewById(R.id.btn_setdefault);
		ll_other=(LinearLayout) findViewById(R.id.ll_other);
		
		bankcard_image=(CircleImageView) findViewById(R.id.bankcard_image);
	}

	@Override
	public void intTopBar() {
	}

	private void initData() {
		tv_title_text.setText("添加银行卡");
		getIntent().getExtras().getBoolean("key_function_show_back", false);
		// The launching intent must carry an extras bundle, since getExtras() returns null
		// otherwise and these reads would throw.
		isHavaBindCard=getIntent().getExtras().getBoolean("key_is_bind_card",true);
		
		isFirstPageBindCard = getIntent().getExtras().getBoolean(
				"key_is_bind_card_first_page", true);
		
		isDefault=true;

		//默认选中是
		bandingBankState="1";
		// On a later page a back button replaces the cancel text.
		if (!isFirstPageBindCard) {
			cancelBindBanckCardButton.setVisibility(View.VISIBLE);
			cancel_bind.setVisibility(View.GONE);
		} else {
			cancelBindBanckCardButton.setVisibility(View.GONE);
			cancel_bind.setVisibility(View.VISIBLE);
		}
		
		// Submit stays disabled until the card number watcher sees text.
		btnBandingBackCard.setEnabled(false);
		// The two radio buttons are kept exclusive by hand: each one, when checked, unchecks the
		// other and sets the state.
		radioYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					bandingBankState="1";
					radioNo.setChecked(false);
				}
			}
		});
		radioNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// With no earlier card, choosing radioNo submits an empty state rather than
					// "0".
					if(isHavaBindCard){
						
						bandingBankState="0";
					}else{//如果没有绑定过卡，那么提交状态为空
						bandingBankState="";
					}
					
					radioYes.setChecked(false);
				}
			}
		});
		editBankCardNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the card number is tested here, so in step one the button follows this
				// field alone.
				if(TextUtils.isEmpty(s)){
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_AAAAAA));
					btnBandingBackCard.setEnabled(false);
				}else{
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_333333));
					btnBandingBackCard.setEnabled(true);
				}
				// Any edit to the number collapses step two, so the bank info from the last query
				// cannot be submitted with a different number.
				setVisible();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editBankCardsOwner.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both owner and branch must be non-empty: owner "A" with an empty branch leaves
				// submit disabled.
				if(TextUtils.isEmpty(s)||TextUtils.isEmpty(branch_bank_name.getText().toString())){
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_AAAAAA));
					btnBandingBackCard.setEnabled(false);
				}else{
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_333333));
					btnBandingBackCard.setEnabled(true);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		branch_bank_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Mirror of the owner watcher, so the button's state follows whichever of the two
				// fields changed last.
				if(TextUtils.isEmpty(s)||TextUtils.isEmpty(editBankCardsOwner.getText().toString())){
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_AAAAAA));
					btnBandingBackCard.setEnabled(false);
				}else{
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_333333));
					btnBandingBackCard.setEnabled(true);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		findViewById(R.id.cancel_bind).setOnClickListener(this);
		findViewById(R.id.bind_bank_card_btnBack).setOnClickListener(this);
		findViewById(R.id.btnBindingBackSubmit).setOnClickListener(this);
		findViewById(R.id.relativebankcardinfo).setOnClickListener(this);
		findViewById(R.id.btn_setdefault).setOnClickListener(this);
		findViewById(R.id.clear_img).setOnClickListener(this);
		
		// Registration lets onEventMainThread receive the bank chosen in ChooseBankCardActivity.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_bank_card_btnBack:
			// In step two, back returns to step one instead of closing the screen.
			if(ll_other.getVisibility()==View.VISIBLE){
				ll_other.setVisibility(View.GONE);
				cancel_bind.setVisibility(View.VISIBLE);
			}else{
				finish();	
			}
			break;
		case R.id.cancel_bind:
			finish();
			break;
		case R.id.relativebankcardinfo:
			// The choice comes back through an EventBus event, not an activity result.
			startActivity(new Intent(this, ChooseBankCardActivity.class));
			break;
		case R.id.clear_img:
			// Owner and number are cleared and the default flag reset to true with state "1"; the
			// branch name field keeps its text.
			editBankCardNo.setText("");
			editBankCardsOwner.setText("");
			btn_setdefault.setBackgroundResource(R.drawable.address_select);
			isDefault=true;
			bandingBankState="1";
			setVisible();
			break;
		case R.id.btn_setdefault:
			// Each press flips between default (icon address_select, "1") and not default (icon
			// icon_toast_success, "0").
			if(isDefault){
				btn_setdefault.setBackgroundResource(R.drawable.icon_toast_success);
				isDefault=false;
				bandingBankState="0";
			}else{
				btn_setdefault.setBackgroundResource(R.drawable.address_select);
				isDefault=true;
				bandingBankState="1";
			}
			break;
		case R.id.btnBindingBackSubmit:

			if(isPassDataCheck()){
				// Hidden ll_other means step one, so submit looks up the card; visible means step
				// two, so submit posts the form.
				if(ll_other.getVisibility()!=View.VISIBLE){
					//文字去掉
					cancel_bind.setVisibility(View.GONE);
					cancelBindBanckCardButton.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(editBankCardNo.getText().toString())){
						btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_333333));
						btnBandingBackCard.setEnabled(true);
					}
					//可以发送请求
					String cardNo = editBankCardNo.getText().toString().trim();
					queryBankCard(cardNo);
				}else{
					//进行提交
					postDataToServer();
				}
			}
			
			break;
		}
	}
	
	/**
	 * Does nothing in step one; in step two it hides the extra fields and restores the next-step
	 * label.
	 */
	private void setVisible(){
		if(ll_other.getVisibility()==View.VISIBLE){
			ll_other.setVisibility(View.GONE);
			btnBandingBackCard.setText("下一步");
		}
	}
	
	/**
	 * Shows a loading dialog and asks the server for the bank of the card number. Only the first
	 * returned entry is used; a null or empty list, like a failure, dismisses the dialog and shows
	 * a no-match toast. On a match, submit is disabled and relabelled so that the owner and branch
	 * watchers must enable it again.
	 */
	private void queryBankCard(String cardNo) {
		final LoadingDialog dialog = new LoadingDialog(this,"正在匹配银行卡信息");
		dialog.show();
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("BankCode", cardNo);
		RestHttpClient.queryBankCard(cardNo, new OnJsonResultListener<List<WsCardInfo>>() {
			
			@Override
			public void onSuccess(List<WsCardInfo> vo) {
				dialog.dismiss();
				List<WsCardInfo> bankList = vo;
				if (bankList != null&&bankList.size()>0) {
					
					String name=bankList.get(0).getName();
					String cardType=bankList.get(0).getCardType();
					String shortCode=bankList.get(0).getShortCode();
					bankId=bankList.get(0).getId();

					tv_bankcard_name.setText(name);
					tv_bankcard_type.setText(cardType);
					// The logo URL is built as MB_BANK_LOGO plus shortCode plus ".png", so
					// shortCode "XY" loads the prefix followed by "XY.png".
					ImageLoader.getInstance().displayImage(Mb2cPubConst.MB_BANK_LOGO+shortCode+".png", bankcard_image, AppConfig.sampleImageOptions);
					ll_other.setVisibility(View.VISIBLE);
					btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c_AAAAAA));
					btnBandingBackCard.setEnabled(false);
					btnBandingBackCard.setText("提交");

				} else {
					dialog.dismiss();
					UUtil
					.showShortToast(AddBankCardsActivity.this, "没有匹配到关联的银行卡，请检查卡号是否正确");

				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				dialog.dismiss();
				UUtil
				.showShortToast(AddBankCardsActivity.this, "没有匹配到关联的银行卡，请检查卡号是否正确");

			}
		});

	}
	
	/*
	 * 检测数据的合法性
	 */
	private boolean isPassDataCheck() {
		// Checks only the fields of the current step. Step one needs a non-empty trimmed card
		// number; step two needs an owner, then a branch, and shows just the first failing
		// message. The owner is trimmed before the check but the branch name is not, so a branch
		// of spaces passes here.
		boolean isPass = true;

		String cardNo = editBankCardNo.getText().toString().trim();
		String ownerName = editBankCardsOwner.getText().toString().trim();
		String cardType = wsCardInfo!=null?wsCardInfo.getId():"";
		String branchBankName = branch_bank_name.getText().toString();

		if(ll_other.getVisibility()!=View.VISIBLE){
			if (TextUtils.isEmpty(cardNo)) {
				UUtil.showLongToast(AddBankCardsActivity.this, "银行卡号不能为空");
				isPass = false;
			}
		}else{

			if (TextUtils.isEmpty(ownerName)) {
				UUtil.showLongToast(AddBankCardsActivity.this, "持卡人的姓名不能为空");
				isPass = false;
			} else if(TextUtils.isEmpty(branchBankName)){
				UUtil.showLongToast(AddBankCardsActivity.this, "请填写银行卡的支行名称");
				isPass = false;
			}
		}

		return isPass;
	}
	
	/**
	 * 发送数据添加银行卡号
	 */
	
	private void postDataToServer() {
		// Sends the trimmed card number, the untrimmed owner name, the trimmed branch name, bankId
		// and bandingBankState. A failure shows the server message as a toast and leaves the form
		// as it is.
		LoadingDialog dialog=new LoadingDialog(this, getString(R.string.discuss_dialog_title));
		//开始发送请求数据
		String cardNo=editBankCardNo.getText().toString().trim();
		String cardName=editBankCardsOwner.getText().toString();
		String bankDTName=branch_bank_name.getText().toString().trim();
		RestHttpClient.addBankCards(cardNo, cardName, bandingBankState, bankId, bankDTName, new OnJsonResultListener<String>() {

			@Override
			public void onSuccess(String vo) {
				UUtil.showShortToast(AddBankCardsActivity.this, "添加成功");
				reFlushBankCardInfo();

			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				UUtil.showShortToast(AddBankCardsActivity.this, msg);
			}

		});
	}
	
	//请求成功之后，刷新界面
	private void reFlushBankCardInfo() {
		// The bind-success action string is posted for other subscribers; this activity's own
		// handler ignores it because it matches only the choose-bank action.
		BaseEvent baseEvent=new BaseEvent("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS");
		EventBus.getDefault().post(baseEvent);
		UUtil.showShortToast(AddBankCardsActivity.this, getString(R.string.status_add_success));
		// Closing here makes success end the flow; on failure the screen stays open for another
		// try.
		finish();
	}

	/**
	 * EventBus calls this on the main thread for each posted BaseEvent while the activity is
	 * registered. The selected bank object is stored in wsCardInfo and its name shown in
	 * tv_bankcard_info.
	 */
	public void onEventMainThread(BaseEvent baseEvent) {
		if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK")) {
			wsCardInfo = (WsCardInfo) baseEvent.getData();
			tv_bankcard_info.setText(wsCardInfo.getName());
		}
	}
}
