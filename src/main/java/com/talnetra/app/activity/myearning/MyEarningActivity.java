/*
 * Loads and shows the signed-in seller's earnings summary. onCreate sets up the title bar and
 * views, then requests the wallet with the stored user id. The reply arrives in onExtendData,
 * where the "responseMsg" object is parsed with Gson into querySellerRespon and fillEarningData
 * formats each amount into its TextView. init must run before loadWxSellerAccount, because the
 * request shows pDialog and the reply writes to the views that init binds. Two buttons open
 * ChooseIncomeOrPayOffActivity with a different fragment index.
 */
package com.talnetra.app.activity.myearning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnExtendJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.QuerySellerAccountVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import org.json.JSONObject;

/**
 * 类说明: 我的收益
 */
public class MyEarningActivity extends UBaseActivity implements IInt {

	/**
	 * Shows lastDayInAmount, but is only written when that amount is non-zero, so a zero leaves
	 * the layout's text in place.
	 */
	private TextView earningsTxtValue;
	private static final int requestCode = 1;
	private Button btnEarningsBill;
	private Button btnSettlementBill;
	/**
	 * Shows weekInAmount, as written by fillEarningData.
	 */
	private TextView txtElevenValue;
	// 累计收益金额
	private TextView txtAccumuEarenings;
	// 累计可提现金额
	private TextView txtaccumulatedMoney;
	// 可提现金额
	private TextView txtAmountValue;
	// 月收益金额
	private TextView txtPrevEareningsValue;
	/**
	 * Null until the first reply with isSuccess true; it is assigned just before fillEarningData
	 * reads it.
	 */
	public QuerySellerAccountVo querySellerRespon;
	private LoadingDialog pDialog;
	private LinearLayout menu_layout;
	private boolean isBindBank;
	private boolean isExistPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the views are bound first, then the wallet request is sent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myearnings);
		intTopBar();
		init();
		loadWxSellerAccount();
	}

	@Override
	public void intTopBar() {
		TopTitleBarView topTitleBarView = (TopTitleBarView) this
				.findViewById(R.id.toptitlebarview);
		topTitleBarView.setTtileTxt("我的收益");
		// Hides the title bar's action button on this screen.
		topTitleBarView.showActionBtn0(View.GONE);
	}

	@Override
	public void init() {
		txtElevenValue = (TextView) findViewById(R.id.txtElevenEareningsValue);
		txtPrevEareningsValue = (TextView) findViewById(R.id.txtPrevEareningsValue);
		txtaccumulatedMoney = (TextView) findViewById(R.id.txtaccumulatedMoney);
		txtAccumuEarenings = (TextView) findViewById(R.id.txtAccumuEarenings);
		txtAmountValue = (TextView) findViewById(R.id.txtAmountValue);
		earningsTxtValue = (TextView) findViewById(R.id.earningsTxtValue);
		btnEarningsBill = (Button) findViewById(R.id.btnEarningsBill);
		btnSettlementBill = (Button) findViewById(R.id.btnSettlementBill);
		pDialog = new LoadingDialog(this, getString(R.string.u_loading));
		// Not cancelable, so the screen stays blocked until a callback dismisses the dialog.
		pDialog.setCancelable(false);
		// Both buttons share one listener, which tells them apart by view id.
		btnEarningsBill.setOnClickListener(myOncliclistener);
		btnSettlementBill.setOnClickListener(myOncliclistener);
	}

	private void loadWxSellerAccount() {
		pDialog.show();
		// The user object is read from PreferenceStore under the UserVo class. When it is null, no
		// request is sent.
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		if (userVo != null) {
			RestHttpClient.getMyWallet(userVo.getUserId(),
					new OnExtendJsonResultListener<QuerySellerAccountVo>() {

						@Override
						public void onSuccess(QuerySellerAccountVo t) {
							// Only hides the dialog. The screen is filled from onExtendData, which
							// receives the raw JSON.
							pDialog.dismiss();
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							pDialog.dismiss();
							// Passes the error code and message to ErrorMessages for display.
							ErrorMessages.reportError(MyEarningActivity.this,
									errorCode, msg);
						}

						@Override
						public void onExtendData(JSONObject jsonObj) {
							pDialog.dismiss();
							// A reply whose "isSuccess" flag is false or missing only shows a
							// short failure toast.
							if (jsonObj.optBoolean("isSuccess")) {
								Gson gs = new Gson();
								// Only the nested "responseMsg" object is deserialized into the
								// value object, not the whole reply.
								QuerySellerAccountVo vo = gs
										.fromJson(
												jsonObj.optJSONObject(
														"responseMsg")
														.toString(),
												new TypeToken<QuerySellerAccountVo>() {
												}.getType());

								MyEarningActivity.this.querySellerRespon = vo;
								fillEarningData();
							} else {
								UUtil.showShortToast(MyEarningActivity.this,
										"数据获取失败");
							}
						}
					});
		}
	}

	private void fillEarningData() {
		if (querySellerRespon.lastDayInAmount != 0) {
			earningsTxtValue.setText(String.format("%s", UUtil
					.decimalFormat(querySellerRespon.lastDayInAmount)));
		}
		// The withdrawable amount is written whether it is positive, zero or negative.
		if (querySellerRespon.canCashAmount > 0) {
			txtAmountValue.setText(String.format("%s", UUtil
					.decimalFormat(querySellerRespon.canCashAmount)));
		} else {
			txtAmountValue.setText(String.format("%s", UUtil
					.decimalFormat(querySellerRespon.canCashAmount)));
		}

		// Total earnings, from totalInAmount.
		txtAccumuEarenings.setText(String.format("%s", UUtil
				.decimalFormat(querySellerRespon.totalInAmount)));

		// Accumulated withdrawable money, from totalCashAmount.
		txtaccumulatedMoney.setText(String.format("%s", UUtil
				.decimalFormat(querySellerRespon.totalCashAmount)));

		// Monthly earnings, from monthInAmount.
		txtPrevEareningsValue.setText(String.format("%s", UUtil
				.decimalFormat(querySellerRespon.monthInAmount)));

		txtElevenValue.setText(String.format("%s", UUtil
				.decimalFormat(querySellerRespon.weekInAmount)));

	}

	private View.OnClickListener myOncliclistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnEarningsBill:// 收益单
				Intent intentBill = new Intent(MyEarningActivity.this,
						ChooseIncomeOrPayOffActivity.class);
				// Index 0 is sent for the earnings bill button and index 1 for the settlement bill
				// button. Both use the extra key "key_fragment_index".
				intentBill.putExtra("key_fragment_index", 0);
				startActivity(intentBill);
				break;
			case R.id.btnSettlementBill:// 结算单
				Intent intentBills = new Intent(MyEarningActivity.this,
						ChooseIncomeOrPayOffActivity.class);
				intentBills.putExtra("key_fragment_index", 1);
				startActivity(intentBills);
				break;
			case R.id.btnBack:
				finish();
				break;
			}
		}
	};
}
