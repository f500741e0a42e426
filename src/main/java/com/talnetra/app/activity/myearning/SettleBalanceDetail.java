/*
 * Shows one settlement record and its order lines. The record's id, number and date arrive as
 * intent extras; the number and date are shown right away. The id is sent to
 * FlowSellerFactory.querySettleBalanceFlowDetailResult. The callback takes the first record of the
 * returned list: it stores the super seller id, reveals the feedback button and replaces the
 * adapter's rows with that record's order balance list. Each row is drawn by a SettlePayOfItem,
 * and rows are reused through a view holder.
 */
package com.talnetra.app.activity.myearning;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IFlowSeller;
import com.talnetra.app.manager.FlowSellerFactory;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.SettlePayOfItem;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.WxSettleBalanceFlowDetailFilterVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 类名:SettleBalanceDetail.java
 * 功能 :结算详情
 */
public class SettleBalanceDetail extends UBaseActivity implements IFlowSeller {
	private TopTitleBarView toptitlebarview;
	private TextView tv_settlement_detail_time, tv_settlement_detail_code,
			tv_settlement_detail_status;
	private Button btn_feedback;
	private ListView lv_payoff_detail;
	private WxSettleBalanceDetailFlowAdpter wxSettleDetailAdpter;
	/**
	 * Read from the "key_flow_id" extra and passed as the settlement id to queryDetail.
	 */
	private String flowId;
	/**
	 * Read from the "key_flow_get_id" extra and shown as the settlement number.
	 */
	private String getSellerId;
	private String sellerDate;
	private UserVo userVo;
	private LoadingDialog pDialog;
	/**
	 * Set from the first returned record's super seller id when a detail query succeeds.
	 */
	private String sellerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payoff_detail);
		userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class);
		initControl();
		// initControl must come first, because initData writes to the text views and the query
		// shows pDialog.
		initData();
	}

	/**
	 * 控件初始化
	 */
	private void initControl() {
		toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("结算详情");
		// 8 is View.GONE, so the title bar's action button is hidden.
		toptitlebarview.showActionBtn0(8);
		tv_settlement_detail_time = (TextView) findViewById(R.id.tv_settlement_detail_time);
		tv_settlement_detail_code = (TextView) findViewById(R.id.tv_settlement_detail_code);
		tv_settlement_detail_status = (TextView) findViewById(R.id.tv_settlement_detail_status);
		btn_feedback = (Button) findViewById(R.id.btn_feedback);
		lv_payoff_detail = (ListView) findViewById(R.id.lv_payoff_detail);
		btn_feedback.setOnClickListener(myOnClickListener);
		pDialog = new LoadingDialog(this, getString(R.string.u_loading));
		pDialog.setCancelable(false);
	}

	private void initData() {
		flowId = getIntent().getStringExtra("key_flow_id");
		getSellerId = getIntent().getStringExtra("key_flow_get_id");
		// The key is matched exactly, including the capital "K", so the sender must use
		// "Key_flow_date".
		sellerDate = getIntent().getStringExtra("Key_flow_date");
		// 设置单号
		tv_settlement_detail_code.setText(getSellerId);
		tv_settlement_detail_time.setText(sellerDate);
		// The adapter is attached before the query runs, so the callback always has a list to
		// fill.
		wxSettleDetailAdpter = new WxSettleBalanceDetailFlowAdpter(this);
		lv_payoff_detail.setAdapter(wxSettleDetailAdpter);
		loadWxSettleBalanceFlowDetailDatas();
	}

	/**
	 * 加载结算单明细数据
	 */
	private void loadWxSettleBalanceFlowDetailDatas() {
		// Delegates to the IFlowSeller detail query with the id from the intent.
		queryDetail(flowId);
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;

			}
		}
	};

	@Override
	public void query() {

	}

	@Override
	public void query(String flowId, String flowTime) {

	}

	@Override
	public void queryDetail(String wxSettleBalanceId) {
		pDialog.show();
		FlowSellerFactory.querySettleBalanceFlowDetailResult(
				wxSettleBalanceId, new FlowSellerFactory.QueryResult() {

					@SuppressWarnings("unchecked")
					@Override
					public void queryResult(boolean isSuccess,
							Object wxSellBalanceList, String errorMsg, int action) {
						// Dismissed first, so the dialog closes on success, on an empty result and
						// on failure alike.
						pDialog.dismiss();
						if (isSuccess) {
							if (wxSellBalanceList != null) {
								// The result arrives as Object and is cast to a list of
								// WxSettleBalanceFlowDetailFilterVo. Only its first element is
								// used.
								List<WxSettleBalanceFlowDetailFilterVo> wxSbf = (List<WxSettleBalanceFlowDetailFilterVo>) wxSellBalanceList;
								sellerId = wxSbf.get(0).getSuperSellerId();
								fillDatas(wxSbf.get(0));
								// Clearing first makes a repeated query replace the rows rather
								// than add to them.
								wxSettleDetailAdpter.removeAll();
								wxSettleDetailAdpter.addDatas(wxSbf.get(0)
										.getOrderBalanceList());
							} else {
								// A successful call with a null result shows "无结算详情" (no
								// settlement detail).
								UUtil.showShortToast(SettleBalanceDetail.this,
										"无结算详情");
							}
						} else {
							// On failure, the factory's error message is shown as it is.
							UUtil.showShortToast(SettleBalanceDetail.this,
									errorMsg);
						}
					}
				});
	}

	/**
	 * 填充数据
	 * 
	 * @param wxSbf
	 */
	private void fillDatas(WxSettleBalanceFlowDetailFilterVo wxSbf) {
		// The record is not read here. The only effect is that the feedback button becomes visible
		// once details have loaded.
		btn_feedback.setVisibility(View.VISIBLE);
	}

	protected class WxSettleBalanceDetailFlowAdpter extends UBaseListAdapter {

		public WxSettleBalanceDetailFlowAdpter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object data = this.getItem(position);
			ViewHolder holder = null;
			// A new SettlePayOfItem is built only when no recycled view is given. The holder
			// stored in its tag lets later calls reuse it without casting the row again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = new SettlePayOfItem(SettleBalanceDetail.this,
						null);
				holder.settlePayOfItem = (SettlePayOfItem) convertView;

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// A null item leaves a reused row showing the content it had before.
			if (data != null) {
				holder.settlePayOfItem.setData(data);
				// Each row gets callBackHandler, so row events go to one shared handler.
				holder.settlePayOfItem.setCallHandler(callBackHandler);
			}

			return convertView;
		}

		/**
		 * Holds the row view so that reused rows are reached through the tag.
		 */
		public class ViewHolder {
			SettlePayOfItem settlePayOfItem;
		}

	}
}
