/*
 * Lists either refund reasons or goods-return reasons, chosen by the "key_reason_is_money"
 * argument, and loads them from "BSParamFilter". Tapping a row posts its pdValue as an
 * ACTION_CHOOSE_RESON event under "key_reason_value" and closes the activity. That event is how
 * FragmentApplyReturnMoney receives its reason.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ReasonAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ReasonFilter;
import com.talnetra.www.extension.mb2c.model.ReasonListFilter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * description: 退款原因和退货原因共用这一个列表展示
 * */
public class FragmentReason extends BaseFragment {
	private ListView lvReason;
	private ReasonAdapter reasonAdapter;
	private boolean isRefundMoneyReason;
	private TextView title;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_reason_list;
	}

	@Override
	protected void initialView() {
		super.initialView();
		title=(TextView) findViewById(R.id.title);
		lvReason = (ListView) findViewById(R.id.lvReason);
		// Defaults to refund reasons when the argument is absent. Only the goods-return case
		// changes the title, so the layout's own title text is what refund reasons show.
		isRefundMoneyReason = getArguments().getBoolean("key_reason_is_money", true);
		if (!isRefundMoneyReason) {
			title.setText("退货原因");
		}
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		// The adapter is created here, before loadReason starts the request whose callback fills
		// it.
		reasonAdapter = new ReasonAdapter(getActivity());
		lvReason.setAdapter(reasonAdapter);
		loadReason();
		lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ReasonFilter reasonFilter = reasonAdapter.getItem(position);
				BaseEvent baseEvent = new BaseEvent(
						"com.jalvitia.fafa.extension.ACTION_CHOOSE_RESON");
				// Only the reason's display value is sent, not the whole object, and the receiver
				// writes it straight into its reason label.
				baseEvent.put("key_reason_value",
						reasonFilter.getPdValue());
				EventBus.getDefault().post(baseEvent);
				getActivity().finish();
			}
		});
		setOnClick(R.id.btnBack);

	}

	// 加载所有的原因
	private void loadReason() {
		showProgress("正在加载.....");
		Map<String, Object> params = new HashMap<String, Object>();
		// The "code" parameter is what selects which reason set the server returns.
		if (isRefundMoneyReason) {
			params.put("code", "REFUND_REASON");
		} else {
			params.put("code", "RETURN_REASON");
		}
		Mb2cHttpClientManager
				.getInstance()
				.asyncGetRelativeUrl("BSParamFilter", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							Gson gson = new Gson();
							List<ReasonListFilter> reasonFilters = gson
									.fromJson(
											response.optJSONArray("results")
													.toString(),
											new TypeToken<List<ReasonListFilter>>() {
											}.getType());
							// The response is a list of groups and only the first group's reasons
							// are shown; an empty list leaves the list view unchanged.
							if (reasonFilters != null && reasonFilters.size() > 0) {
								List<ReasonFilter> reFilters=reasonFilters.get(0).getReasonList();
								reasonAdapter.addReason(reFilters);
								reasonAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onFinish() {
						// Closes the loading dialog whatever the outcome.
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
		}
	}
}
